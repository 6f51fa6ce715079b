/*
 * Counts codes 100, 101 and 102 as success, as well as the base class's code 1.
 */
package com.talmevex.adsdk.controller.response;

public final class PartialSuccessResponse extends BaseResponse {

    public PartialSuccessResponse(String json) {
        super(json);
    }

    @Override
    public final boolean isSuccess() {
        if (!super.isSuccess()) {
            int c = getCode();
            return c == 100 || c == 101 || c == 102;
        }

        return true;
    }
}
