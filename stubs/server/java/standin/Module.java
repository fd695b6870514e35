// Stand-in for the firm's servers: one area's part of the stand-in server, written for tests and local runs.
package standin;

public interface Module {
    void register(StandInServer s);
}
