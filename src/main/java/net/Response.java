package net;

/**
 * HTTP 返回聚合
 */
public interface Response {

    // 获取 HTTP 返回的 body
    Object getResponse();
}
