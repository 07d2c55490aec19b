package cn.fendedex.base.http.base;

/**
 * Base of the data models that responses are parsed into.
 */
public class BaseModel {
}
