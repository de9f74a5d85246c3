// Part of the backend replacement for tests/local runs: an error reply {"code":code,"msg":msg}.
package shopserver;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
