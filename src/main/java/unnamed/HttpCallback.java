package unnamed;

import java.io.IOException;

/**
 * 文件描述：HTTP请求回调接口
 *
 */
public interface HttpCallback  {

    /**
     * 请求失败回调
     *
     * @param call      调用
     * @param exception 请求异常
     */
    void onFailure(okhttp3.Call call, IOException exception);

    /**
     * 请求成功回调
     *
     * @param call     调用
     * @param response 响应结果
     * @throws IOException IO异常
     */
    void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException;
}
