// Stand-in for the firm's servers: the Finance area, written for tests and local runs.
package standin;

public class FinanceModule implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
