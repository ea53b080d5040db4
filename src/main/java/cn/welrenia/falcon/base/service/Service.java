/*
 * Joins the query and CURD contracts into one service type.
 */
package cn.welrenia.falcon.base.service;

public interface Service<T, ID> extends QueryService<T, ID>, CURDService<T, ID> {

}
