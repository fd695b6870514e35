// Stand-in for the firm's servers: the Poll area, written for tests and local runs.
package standin;

public class PollModule implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
