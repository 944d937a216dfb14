// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.sdk;

public class DorlebexError {
    private final int code;
    private final String message;

    public DorlebexError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DorlebexError " + code + ": " + message;
    }
}
