/*
 * Concrete multipart request whose chained setters return MultiRequest itself.
 */
package com.renrirex.xm.http.request;

public class MultiRequest extends BaseMultiRequest<MultiRequest> {

    public MultiRequest(String url) {
        super(url);
    }

}
