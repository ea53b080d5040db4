/*
 * Plain MyBatis contract for counting and offset/size paging under a filter. Filter and orderBy
 * may be null.
 */
package cn.welrenia.falcon.base.mapper;

import cn.welrenia.falcon.query.filter.IFilter;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.lang.Nullable;

public interface BaseFalconMybatisQueryMapper<T> {

	long count(@Nullable @Param("filter") IFilter filter);

	/**
	 * For example, offset 20 and size 10 ask for the third block of ten rows.
	 */
	List<T> search(
		@Nullable @Param("filter") IFilter filter,
		@Param("offset") long offset, @Param("size") long size,
		@Nullable @Param("orderBy") String orderBy);
}
