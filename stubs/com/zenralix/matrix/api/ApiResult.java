// Stand-in for the maker's SDK API reply wrapper (matrix api), which can't be had here: the reply
// status (0 is success), its error message and the decoded payload. A Retrofit converter builds it
// from the server's reply.
package com.zenralix.matrix.api;

import androidx.annotation.Nullable;

public class ApiResult<T> {
    private final int code;
    @Nullable private final String message;
    @Nullable private final T data;

    public ApiResult(int code, @Nullable String message, @Nullable T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() { return code; }

    @Nullable public String getMessage() { return message; }

    @Nullable public T getData() { return data; }

    public boolean isSuccess() { return code == 0; }

    /** The payload of a successful reply, else null. */
    @Nullable public T getSuccessData() { return isSuccess() ? data : null; }

    // the shrunk names callers use: a() success, b payload, c message, d code
    public boolean a() { return isSuccess(); }

    @Nullable public T getB() { return data; }

    @Nullable public String getC() { return message; }

    public int getD() { return code; }
}
