// Stand-in for the firm's servers: the Expense area, written for tests and local runs.
package standin;

public class ExpenseModule implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
