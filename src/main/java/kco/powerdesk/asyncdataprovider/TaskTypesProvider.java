package kco.powerdesk.asyncdataprovider;

/**
 * Holds the error of the last task-types fetch (WebServiceProvider.getTaskTypes writes it), as
 * ExpenseTypesProvider does for expense types.
 */
public class TaskTypesProvider {

	public static String mException;
}
