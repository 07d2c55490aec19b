package cn.fendedex.base.http.base;

/**
 * Base of the request parameters; a plain BaseParam sends no parameters.
 */
public class BaseParam {
}
