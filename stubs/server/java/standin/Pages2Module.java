// Stand-in for the firm's servers: the Pages2 area, written for tests and local runs.
package standin;

public class Pages2Module implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
