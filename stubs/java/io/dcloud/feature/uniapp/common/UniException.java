// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): the checked error of
// module registration.
package io.dcloud.feature.uniapp.common;

public class UniException extends Exception {
    public UniException(String message) {
        super(message);
    }

    public UniException(String message, Throwable cause) {
        super(message, cause);
    }
}
