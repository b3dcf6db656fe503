// Stand-in for the maker's com.manniu.okhttp string POST builder: content sent with the media type.
package com.manniu.okhttp.builder;

import com.manniu.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        try {
            RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
            return new RequestCall(newRequest(url).post(body).build(), id, null);
        } catch (IllegalArgumentException e) {
            return new RequestCall(null, id, e);
        }
    }
}
