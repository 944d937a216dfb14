// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.sdk;

public interface DorlebexInitializationListener {
    void onInitSuccess();

    void onInitError(DorlebexError dorlebexError);
}
