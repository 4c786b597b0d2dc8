// Stand-in for rx_paparazzo2 (com.miguelbcr, not served): Response, the outcome of a pick: the result code of
// the camera or gallery screen and, when it is RESULT_OK, the picked file.
package com.miguelbcr.ui.rx_paparazzo2.entities;

public class Response<T, D> {

    private final D data;
    private final int resultCode;

    public Response(D data, int resultCode) {
        this.data = data;
        this.resultCode = resultCode;
    }

    /** The picked file; null unless the result code is RESULT_OK. */
    public D data() {
        return data;
    }

    /** The result code. */
    public int resultCode() {
        return resultCode;
    }
}
