/*
 * Wraps the operations of one SOAP web service in blocking static methods built on ksoap2, for
 * login, master data, matters, resources, availability requests, access control and e-mail. Every
 * method follows the same path: it creates a request element in AppController.NAMESPACE named
 * after its operation constant, adds named parameters, and sends it in a SOAP 1.1 envelope with
 * the .NET flag set over HttpTransportSE with a 60-second timeout. It then turns the reply into a
 * model object, a list, a number, a status string or raw JSON text. The network call and reply
 * parsing sit inside a catch of Exception, so failures come back as a fallback value (null, 0,
 * "0", "", an empty or partial list, or a message), and most catch blocks also copy the exception
 * text into a static field on a provider or activity class. The only other shared state is the set
 * of access flags that getUserAccessControlDetails writes into the SharedPreferences it is given.
 */
package kco.powerdesk.utils;

import android.content.SharedPreferences;

import java.util.ArrayList;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.MainActivity;
import kco.powerdesk.appauth.LoginActivity;
import kco.powerdesk.asyncdataprovider.CostCentersProvider;
import kco.powerdesk.asyncdataprovider.ExpenseTypesProvider;
import kco.powerdesk.asyncdataprovider.MattersProvider;
import kco.powerdesk.asyncdataprovider.OfficeLedgersProvider;
import kco.powerdesk.asyncdataprovider.OfficeLocationsProvider;
import kco.powerdesk.asyncdataprovider.ResourcesProvider;
import kco.powerdesk.asyncdataprovider.SendEmailProvider;
import kco.powerdesk.asyncdataprovider.SyncMastersProvider;
import kco.powerdesk.asyncdataprovider.TaskTypesProvider;
import kco.powerdesk.availability.dataprovider.ActiveRequestDetailsProvider;
import kco.powerdesk.availability.dataprovider.ActiveRequestsProvider;
import kco.powerdesk.availability.dataprovider.ApprovalRequestsProvider;
import kco.powerdesk.availability.dataprovider.CloseRequestOrSaveStatusProvider;
import kco.powerdesk.availability.dataprovider.DeleteSpecializationsProvider;
import kco.powerdesk.availability.dataprovider.GetAvailabilitiesByCriteriaProvider;
import kco.powerdesk.availability.dataprovider.GetAvailabilityProvider;
import kco.powerdesk.availability.dataprovider.GetPQEProvider;
import kco.powerdesk.availability.dataprovider.GetSpecializationsProvider;
import kco.powerdesk.availability.dataprovider.GetTeamsProvider;
import kco.powerdesk.availability.dataprovider.MyRequestsProvider;
import kco.powerdesk.availability.dataprovider.RequestResponseProvider;
import kco.powerdesk.availability.dataprovider.ResourcesAndTeamsProvider;
import kco.powerdesk.availability.dataprovider.ResourcesForSetAvailabilityProvider;
import kco.powerdesk.availability.dataprovider.SaveAvailabilityProvider;
import kco.powerdesk.availability.dataprovider.SaveResponseProvider;
import kco.powerdesk.availability.dataprovider.SaveSpecializationsProvider;
import kco.powerdesk.availability.dataprovider.SendAvailabilityRequestProvider;
import kco.powerdesk.availability.dataprovider.UserProfileProvider;
import kco.powerdesk.availability.model.Availability;
import kco.powerdesk.availability.model.KCOResource;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no instance state and is never instantiated here: every member is static, and each call
 * builds its own request, envelope and transport, so no connection objects are shared between
 * calls.
 */
public class WebServiceProvider {

	/**
	 * Each METHOD_ constant is the exact operation name on the service. It is used both as the
	 * request element name and, appended to AppController.NAMESPACE, as the SOAPAction header. A
	 * server operation is found only when the spelling and case here match the server exactly as
	 * written, so these values must not be tidied or renamed.
	 */
	private static final String METHOD_VALIDATE_USER_FOR_AD = "ValidateUserForADLogin";

	private static final String METHOD_VALIDATE_USER = "ValidateUser";
	/**
	 * Operation behind saveFCMId: the method name mentions FCM while the operation and its
	 * parameter keep the GCMID naming, and both must stay as the server spells them.
	 */
	private static final String METHOD_SAVE_GCM_ID = "saveGCMID";
	private static final String METHOD_GET_APP_VERSION = "GetLatestAppVersion";
	private static final String METHOD_LOGOUT = "Logout";
	

	
	private static final String METHOD_GET_TASK_TYPES = "GetTimesheetTaskMasterData";
	private static final String METHOD_GET_COST_CENTERS = "GetCostCenter";
	private static final String METHOD_GET_MATTERS = "GetMatterData";
	private static final String METHOD_GET_MATTERS_FOR_SECRETORY_USER = "GetMatterDataWithSecretoryUser";

	private static final String METHOD_GET_KCO_RESOURCES = "getResources";
	private static final String METHOD_GET_OFFICE_LEDGER = "GetOfficeLedger";
	private static final String METHOD_GET_EXPENSE_TYPES = "GetExpenseMasterData";
	private static final String METHOD_GET_SPECIALIZATION_MASTER = "getSpecializationMasterTag";
	private static final String METHOD_GET_SPECIALIZATION_OF_EMPLOYEE = "getSpecializationTagByEmployee";
	private static final String METHOD_SAVE_SPECIALIZATIONS = "SaveEmployeeSpecializationTag";
	private static final String METHOD_GET_DESIGNATIONS = "getDesignationList";
	private static final String METHOD_GET_AVAILABILITIES_BY_CRITERIA = "getAvailabilityListByDate";
	private static final String METHOD_GET_RESPONSIBLE_PARTNERS="getResponsiblePartner";
	private static final String METHOD_GET_OFFICES = "geAvailabilityOfficesList";
	private static final String METHOD_GET_PQE = "getAvailabilityPQEList";
	private static final String METHOD_GET_TEAMS = "getAvailabilityTeamList";
	private static final String METHOD_GET_USER_PROFILE = "getAvailabilityUserProfileList";
	private static final String METHOD_SAVE_AVAILABILITY = "SaveAvailability";
	private static final String METHOD_GET_AVAILABILITY = "getAvailabilityByEmployee";
	private static final String METHOD_DELETE_SPECIALIZATIONS = "deleteResourceSpecializationTag";
	private static final String METHOD_ADD_NEW_SPECIALIZATION = "AddNewSpecialization";
	private static final String METHOD_SEND_AVAILABILITY_REQUEST = "SendAvailabilityRequest";
	/**
	 * The two push operations (this one and the response push below) are called by methods that
	 * send the request and discard whatever the service returns.
	 */
	private static final String METHOD_SEND_AVAILABILITY_PUSH = "SendPushNotificationForReceivers";
	private static final String METHOD_CLOSE_REQUEST = "CloseAvailabilityRequest";
	private static final String METHOD_APPROVE_REJECT_REQUEST = "ApproveOrRejectAvailabilityRequest";
	private static final String METHOD_ACCEPT_REQUEST = "AcceptAvailabilityRequest";
	private static final String METHOD_SEND_AVAILABILITY_RESPONSE_PUSH = "SendPushNotificationForAvailabilitySenders";
	private static final String METHOD_GET_MY_REQUESTS = "getMyRequestList";
	private static final String METHOD_GET_OFFICE_LOCATIONS = "GetOfficeLocationList";
	private static final String METHOD_GET_ACCESS_DETAILS = "GetUserWiseAccessControl";
	private static final String METHOD_GET_RESOURCES_WITH_TEAMS = "GetResourcesAndTeams";
	private static final String METHOD_GET_RESOURCES_FOR_AVAIL = "GetResourceForSetAvailability";
	private static final String METHOD_GET_ACTIVE_REQUESTS = "getActiveRequestList";
	private static final String METHOD_GET_APPROVAL_REQUESTS = "GetRequestListForApproval";
	private static final String METHOD_GET_MY_REQUEST_DETAILS = "getMyRequestDetailByID";
	private static final String METHOD_GET_ACTIVE_REQUEST_DETAILS = "getActiveRequestDetailByID";
	private static final String METHOD_GET_ACCEPTANCE_LIST = "GetRequestListForAcceptance";
	private static final String METHOD_SAVE_RESPONSE = "SaveUpdateAvailabilityResponse";

	private static final String METHOD_SEND_EMAIL = "SendEmail";


	/**
	 * Operation behind getWeeklyUpdateTLRMMatters, which returns the same MatterModel shape as
	 * getMatters but reads fewer fields from each entry.
	 */
	private static final String METHOD_GET_TL_RM_WEEKLY_UPDATE_MATTERS = "GetWeeklyUpdateMatterData";






	/**
	 * Read and connect timeout passed to every HttpTransportSE, in milliseconds, so each call
	 * gives up after 60 seconds and lands in that method's catch block.
	 */
	private static final int TIME_OUT = 60000;
	/**
	 * Resolved once, when the class is first loaded, by dereferencing AppController.getInstance(),
	 * so the application instance must already exist before any member of this class is touched.
	 * It is not used by any method in this class.
	 */
	public static final String CHECK_NET_URL = AppController.getInstance().getString(R.string.check_net_url);

	/**
	 * Sends UserName, Password and DeviceID to ValidateUser and copies six primitive fields of the
	 * reply into a new UserDetails. It returns null when the call fails or when the reply object
	 * has no properties at all. A non-empty reply is copied without validating EmpID or
	 * LoginStatus, so the caller must judge success from LoginStatus. Compare validateUserForAD,
	 * which reads the profile fields only for a positive id.
	 */
	public static UserDetails validateUser(String url, String userName,
			String password, final String deviceId) {
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_VALIDATE_USER;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_VALIDATE_USER);
		PropertyInfo pi = new PropertyInfo();
		pi.setName("UserName");
		pi.setValue(userName);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("Password");
		pi.setValue(password);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("DeviceID");
		pi.setValue(deviceId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// With dotNet set, ksoap2 serializes parameters in the form a .NET web service expects.
		// Every envelope in this class sets it, and requests built without it would reach the same
		// server in a different element style.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);

		UserDetails details = null;
		try {
			// Blocks the calling thread until the reply arrives or TIME_OUT expires, so this
			// method must run off the UI thread.
			httpTransport.call(SOAP_ACTION, envelope);
			// Expects a complex reply. If the service answers with a primitive instead, the cast
			// throws ClassCastException, which the catch turns into a null result plus the
			// recorded message.
			final SoapObject response = (SoapObject) envelope.getResponse();
			// A reply with zero properties is treated as "no user" and leaves details null, the
			// same result the caller sees for a network failure. The two cases are told apart only
			// by LoginActivity.mServerException.
			if (response.getPropertyCount() > 0) {
				details = new UserDetails();
				// getPrimitivePropertyAsString is used rather than getProperty(...).toString(), so
				// these fields are read as plain text. An element the service sends empty is not
				// turned into the "{}" form that later methods have to strip.
				details.setDesignation(response
						.getPrimitivePropertyAsString("Designation"));
				details.setEmployeeId(response
						.getPrimitivePropertyAsString("EmpID"));
				details.setEmployeeName(response
						.getPrimitivePropertyAsString("EmpName"));
				details.setLoginStatus(response
						.getPrimitivePropertyAsString("LoginStatus"));
				details.setUserId(response
						.getPrimitivePropertyAsString("UserID"));
				details.setPhotoURL(response
						.getPrimitivePropertyAsString("UserPhotoURL"));
			}
		} catch (Exception e) {
			// Stores the failure in LoginActivity's static field; details is still null at this
			// point unless the failure happened while copying fields, in which case the partly
			// filled object is returned.
			LoginActivity.mServerException = e.toString();
		}

		return details;
	}

	/**
	 * Same request shape as validateUser, but against the ValidateUserForADLogin operation. The
	 * reply is read in two stages: EmpID and LoginStatus are always copied from a non-empty reply,
	 * and the name, designation, user id and photo URL only when EmpID parses to a positive
	 * number.
	 */
	public static UserDetails validateUserForAD(String url, String userName,
			String password, final String deviceId) {
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_VALIDATE_USER_FOR_AD;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_VALIDATE_USER_FOR_AD);
		PropertyInfo pi = new PropertyInfo();
		pi.setName("UserName");
		pi.setValue(userName);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("Password");
		pi.setValue(password);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("DeviceID");
		pi.setValue(deviceId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);

		UserDetails details = null;
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject response = (SoapObject) envelope.getResponse();
			if (response.getPropertyCount() > 0) {
				details = new UserDetails();

				// EmpID and LoginStatus are copied first because the branch below depends on the
				// id, and a caller can still inspect LoginStatus when the id is rejected.
				details.setEmployeeId(response.getPrimitivePropertyAsString("EmpID"));
				details.setLoginStatus(response
						.getPrimitivePropertyAsString("LoginStatus"));

				// Remaining details are only read for a valid (positive) employee id
				long employeeId = 0;
				// A missing, empty or non-numeric EmpID makes parseLong throw. The empty catch
				// keeps employeeId at 0, so such replies fall into the "not a valid user" path
				// instead of failing the whole call.
				try {
					employeeId = Long.parseLong(details.getEmployeeId());
				} catch (NumberFormatException nfe) {
				}
				// For example, EmpID "1042" parses to 1042 and all four remaining fields are read.
				// EmpID "0", "-5" or "abc" yields 0, -5 or 0, and the returned UserDetails carries
				// only the id and login status.
				if(employeeId > 0) {
					details.setDesignation(response
							.getPrimitivePropertyAsString("Designation"));
					details.setEmployeeName(response
							.getPrimitivePropertyAsString("EmpName"));
					details.setUserId(response
							.getPrimitivePropertyAsString("UserID"));
					details.setPhotoURL(response
							.getPrimitivePropertyAsString("UserPhotoURL"));
				}
			}
		} catch (Exception e) {
			// The same static field as in validateUser, so a caller of either method reads
			// failures from one place.
			LoginActivity.mServerException = e.toString();
		}

		return details;
	}

	/**
	 * Registers a push-notification token for an employee by calling saveGCMID with the token, the
	 * fixed device string "Android" and EmpId. The service's primitive reply is parsed as a long.
	 * Zero is returned for any failure, whether network, cast or parse, and nothing is recorded,
	 * so 0 is the only failure signal.
	 */
	public static long saveFCMId(String url, String gcmId, String employeeId) {
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_SAVE_GCM_ID;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_SAVE_GCM_ID);
		PropertyInfo pi = new PropertyInfo();
		pi.setName("GCMID");
		pi.setValue(gcmId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("Device");
		// The device type is fixed rather than passed in; any caller on another platform would
		// need its own variant.
		pi.setValue("Android");
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("EmpId");
		pi.setValue(employeeId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);

		// Starts at 0 so a failed call, a null reply or a non-numeric reply all return the same
		// value.
		long employeeIdResult = 0;
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope
					.getResponse();
			if (soapResult != null) {
				try {
					// For example, a reply of "1042" returns 1042, while "" or "OK" throws
					// NumberFormatException and is mapped back to 0 just below.
					employeeIdResult = Long.parseLong(soapResult.toString());
				} catch (final NumberFormatException nfe) {
					employeeIdResult = 0;
				}
			}
		} catch (final Exception e) {
		}
		// A ClassCastException from a complex reply and transport errors are swallowed by the
		// empty catch above, so this method never records a failure message.
		return employeeIdResult;
	}

    /**
     * Asks GetLatestAppVersion for the newest published version for the given device name and
     * returns the service's text as is. The default message doubles as the return value on any
     * failure, so callers comparing versions must treat that exact text as "unknown".
     */
    public static String getLiveAppVersion(final String deviceName, String url) {
        // Returned unchanged when the call throws or the reply is null; only the catch and the
        // "{}" branch write LoginActivity.mServerException.
        String liveAppVersion = "Fetch Version : Something went wrong!";
        final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_APP_VERSION;
        final SoapObject request = new SoapObject(AppController.NAMESPACE,
                METHOD_GET_APP_VERSION);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("deviceName");
        pi.setValue(deviceName);
        request.addProperty(pi);

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
            if (soapResult != null) {
                liveAppVersion = soapResult.toString();
                // An empty reply element arrives as text ending in "{}". It is still returned as
                // liveAppVersion, but the error field is set, so a caller should check
                // mServerException before trusting the value.
                if (liveAppVersion.endsWith("{}")) {
                    LoginActivity.mServerException = "Fetch Version : Something went wrong!";
                }
            }
        } catch (final Exception e) {
            // Prefixes the exception with "Fetch Version : " so the message can be told apart from
            // login failures written to the same LoginActivity field.
            LoginActivity.mServerException = "Fetch Version : " + e.toString();
        }
        return liveAppVersion;
    }




	/**
	 * Calls Logout for the employee and returns the service's status text. "0" is returned for a
	 * failed call or null reply, so a server that itself answers "0" looks the same as a failure
	 * to the caller.
	 */
	public static String logoutUser(String url, String employeeId) {
		String status = "0";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_LOGOUT;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_LOGOUT);
		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmployeeID");
		pi.setValue(employeeId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope
					.getResponse();
			if (soapResult != null) {
				status = soapResult.toString();
			}
		} catch (final Exception e) {
			// Unlike the login methods, logout failures go to MainActivity.mServerException.
			MainActivity.mServerException = e.toString();
		}
		return status;
	}



	
	/**
	 * Fetches the timesheet task master list (no parameters) and maps each child of the reply to a
	 * TaskTypeModel with a numeric id and a name. An empty list means no tasks, a null reply or an
	 * early failure. A failure part way through the loop returns the tasks already added.
	 */
	public static ArrayList<TaskTypeModel> getTaskTypes(String url) {
		ArrayList<TaskTypeModel> taskList = new ArrayList<TaskTypeModel>();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_TASK_TYPES;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_GET_TASK_TYPES);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			if (soapResult != null) {
				// Each property of the reply is one task row. Order is kept as the service sent
				// it, and duplicate rows are not merged.
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					// A child that is not a complex object throws ClassCastException here, which
					// ends the loop; the catch below records it, and the list keeps only the rows
					// parsed before it.
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					TaskTypeModel task = new TaskTypeModel();
					long taskId = 0;
					try {
						// A non-numeric or empty TaskID gives id 0 instead of dropping the row, so
						// the list can contain several tasks with id 0 next to their names.
						taskId = Long.parseLong(childResponse.getProperty(
								"TaskID").toString());
					} catch (final NumberFormatException nfe) {
						taskId = 0;
					}
					task.setTaskTypeId(taskId);
					task.setTaskTypeName(childResponse.getProperty("TaskName")
							.toString());
					taskList.add(task);
				}
			}
		} catch (final Exception e) {
			// The failure is written to two fields, one for the combined master sync and one for
			// the task-type provider, so whichever provider started the call can see it.
			SyncMastersProvider.mException = e.toString();
			TaskTypesProvider.mException = e.toString();
		}
		return taskList;
	}

	/**
	 * Same shape as getTaskTypes for expense types: ExpenseId becomes a long (0 when it cannot be
	 * parsed) and ExpenseName the display text. The reply is read in service order and failures
	 * are recorded in both the expense-type and master-sync fields.
	 */
	public static ArrayList<ExpenseTypeModel> getExpenseTypes(String url) {
		ArrayList<ExpenseTypeModel> expList = new ArrayList<ExpenseTypeModel>();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_EXPENSE_TYPES;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_EXPENSE_TYPES);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			if (soapResult != null) {
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					ExpenseTypeModel expense = new ExpenseTypeModel();
					long expenseTypeId = 0;
					try {
						expenseTypeId = Long.parseLong(childResponse
								.getProperty("ExpenseId").toString());
					} catch (final NumberFormatException nfe) {
						expenseTypeId = 0;
					}
					expense.setExpenseTypeId(expenseTypeId);
					expense.setExpenseTypeName(childResponse.getProperty(
							"ExpenseName").toString());
					expList.add(expense);
				}
			}
		} catch (final Exception e) {
			ExpenseTypesProvider.mException = e.toString();
			SyncMastersProvider.mException = e.toString();
		}
		return expList;
	}

	/**
	 * Fetches the matters visible to an employee and maps each child to a MatterModel with id,
	 * timesheet count, name, file name and client name. Text fields are taken with toString and
	 * are not cleaned, so an empty element keeps its "{}" form here. Callers that display these
	 * names must handle that form, unlike the ledger and cost-center lists that strip it.
	 */
	public static ArrayList<MatterModel> getMatters(String url, String employeeId) {
		ArrayList<MatterModel> caseList = new ArrayList<MatterModel>();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_MATTERS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_MATTERS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmployeeID");
		pi.setValue(employeeId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			if (soapResult != null) {
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					MatterModel matter = new MatterModel();
					long matterId = 0;
					int noOfTimeSheets = 0;
					try {
						matterId = Long.parseLong(childResponse.getProperty(
								"CaseInfoID").toString());
					} catch (final NumberFormatException nfe) {
						matterId = 0;
					}

					try {
						// For example, NoOfTimesheets "12" gives 12, while an empty or non-numeric
						// value falls back to 0. The matter is still added, so 0 can mean either
						// no timesheets or an unreadable count.
						noOfTimeSheets = Integer.parseInt(childResponse.getProperty(
								"NoOfTimesheets").toString());
					} catch (final NumberFormatException nfe) {
						noOfTimeSheets = 0;
					}

					matter.setMatterId(matterId);

					matter.setNoOfTimeSheets(noOfTimeSheets);

					matter.setMatterName(childResponse.getProperty("MatterName")
							.toString());
					matter.setFileName(childResponse.getProperty("FileName")
							.toString());
					matter.setClientName(childResponse.getProperty("ClientName")
							.toString());
					caseList.add(matter);
				}
			}
		} catch (final Exception e) {
			SyncMastersProvider.mException = e.toString();
			MattersProvider.mException = e.toString();
		}
		return caseList;
	}


    /**
     * Returns matters for the weekly-update screen using the same child layout as getMatters, but
     * it does not read NoOfTimesheets, so that field keeps whatever MatterModel starts with.
     * Failures are recorded only in MattersProvider, not in the master-sync field.
     */
    public static ArrayList<MatterModel> getWeeklyUpdateTLRMMatters(String url, String employeeId) {
        ArrayList<MatterModel> caseList = new ArrayList<MatterModel>();
        final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_TL_RM_WEEKLY_UPDATE_MATTERS;
        final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_TL_RM_WEEKLY_UPDATE_MATTERS);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("EmployeeID");
        pi.setValue(employeeId);
        request.addProperty(pi);

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            final SoapObject soapResult = (SoapObject) envelope.getResponse();
            if (soapResult != null) {
                for (int index = 0; index < soapResult.getPropertyCount(); index++) {
                    final SoapObject childResponse = (SoapObject) soapResult
                            .getProperty(index);
                    MatterModel matter = new MatterModel();
                    long matterId = 0;
                    try {
                        matterId = Long.parseLong(childResponse.getProperty(
                                "CaseInfoID").toString());
                    } catch (final NumberFormatException nfe) {
                        matterId = 0;
                    }
                    matter.setMatterId(matterId);
                    matter.setMatterName(childResponse.getProperty("MatterName")
                            .toString());
                    matter.setFileName(childResponse.getProperty("FileName")
                            .toString());
                    matter.setClientName(childResponse.getProperty("ClientName")
                            .toString());
                    caseList.add(matter);
                }
            }
        } catch (final Exception e) {
            MattersProvider.mException = e.toString();
        }
        return caseList;
    }




    /**
     * Variant of the matter fetch for the operation whose name ends in WithSecretoryUser. Besides
     * the usual id and names it stores the WIPHRS element as unparsed text through setWipHours.
     * Failures go to MattersProvider.mException.
     */
    public static ArrayList<MatterModel> getMattersForSecretoryUsers(String url, String employeeId) {
        ArrayList<MatterModel> caseList = new ArrayList<MatterModel>();
        final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_MATTERS_FOR_SECRETORY_USER;
        final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_MATTERS_FOR_SECRETORY_USER);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("EmployeeID");
        pi.setValue(employeeId);
        request.addProperty(pi);

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            final SoapObject soapResult = (SoapObject) envelope.getResponse();
            if (soapResult != null) {
                for (int index = 0; index < soapResult.getPropertyCount(); index++) {
                    final SoapObject childResponse = (SoapObject) soapResult
                            .getProperty(index);
                    MatterModel matter = new MatterModel();
                    long matterId = 0;
                    try {
                        matterId = Long.parseLong(childResponse.getProperty(
                                "CaseInfoID").toString());
                    } catch (final NumberFormatException nfe) {
                        matterId = 0;
                    }
                    matter.setMatterId(matterId);
                    matter.setMatterName(childResponse.getProperty("MatterName")
                            .toString());
                    matter.setFileName(childResponse.getProperty("FileName")
                            .toString());
                    matter.setClientName(childResponse.getProperty("ClientName")
                            .toString());

                    // WIPHRS is kept as text rather than parsed, so a non-numeric or empty value
                    // reaches the model unchanged, including the "{}" form for an empty element.
                    matter.setWipHours(childResponse.getProperty("WIPHRS")
                            .toString());

                    caseList.add(matter);
                }
            }
        } catch (final Exception e) {
            MattersProvider.mException = e.toString();
        }
        return caseList;
    }








	/**
	 * Fetches resources filtered by the given asset type and location ids and builds KCOResource
	 * entries with ids, location, designation, name, working status, e-mail and isLegal. Numeric
	 * fields fall back to 0 on parse failure, and only e-mail is cleaned of the empty-element
	 * form.
	 */
	public static ArrayList<KCOResource> getKCOResources(String url, int assetType, String locationIds) {
		ArrayList<KCOResource> resourceList = new ArrayList<KCOResource>();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_KCO_RESOURCES;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_KCO_RESOURCES);

		PropertyInfo pi = new PropertyInfo();
		// The assetType argument is sent under the parameter name isLegal; the server matches on
		// this name, so it must not follow the Java parameter name.
		pi.setName("isLegal");
		pi.setValue(assetType);
		request.addProperty(pi);

		pi = new PropertyInfo();

		// locationIds is passed through as one string; the method does not split or check it, so
		// any list format is whatever the caller and server agree on.
		pi.setName("LocationIds");
		pi.setValue(locationIds);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			if (soapResult != null) {
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					KCOResource resource = new KCOResource();
					long id = 0;
					try {
						id = Long.parseLong(childResponse.getProperty(
								"resourceId").toString());
					} catch (final NumberFormatException nfe) {
						id = 0;
					}
					resource.setResourceId(id);

                    // Each numeric field has its own parse guard, so one bad value (say locationId
                    // "abc") zeroes only that field and the row is still added with its other
                    // values.
                    long locationId = 0;
                    try {
                        locationId = Long.parseLong(childResponse.getProperty(
                                "locationId").toString());
                    } catch (final NumberFormatException nfe) {
                        locationId = 0;
                    }
                    resource.setLocationId(locationId);

                    long designationId = 0;
                    try {
                        designationId = Long.parseLong(childResponse.getProperty(
                                "designationId").toString());
                    } catch (final NumberFormatException nfe) {
                        designationId = 0;
                    }
                    resource.setDesignationId(designationId);
					resource.setResourceName(childResponse.getProperty(
							"resourceName").toString());

					// resourceName and workingStatus are stored without the "{}" check applied to
					// email just below, so an empty element reaches the model in that form.
					resource.setWorkingStatus(childResponse.getProperty(
							"workingStatus").toString());

					String email = childResponse.getProperty(
							"email").toString();
					// An empty SOAP element comes back as "...{}"
					if (email.endsWith("{}")) {
						email = "";
					}
                    resource.setEmail(email);

					// isLegal is parsed from each row separately from the value that was sent; a
					// row whose isLegal cannot be parsed is stored with 0.
					int isLegal = 0;
					try {
						isLegal = Integer.parseInt(childResponse.getProperty(
								"isLegal").toString());
					} catch (final NumberFormatException nfe) {
						isLegal = 0;
					}
					resource.setIsLegal(isLegal);
					resourceList.add(resource);
				}
			}
		} catch (final Exception e) {
			ResourcesProvider.mException = e.toString();
		}
		return resourceList;
	}

	/**
	 * Fetches the office ledger tree for an employee. Each row carries three levels, each an
	 * account id with a label (ledger, sub-ledger, sub-sub-ledger), and each becomes one flat
	 * OfficeLedgerModel. Ids fall back to 0, and labels whose element was empty are blanked after
	 * all fields are set.
	 */
	public static ArrayList<OfficeLedgerModel> getOfficeLedgers(String url, String employeeId) {
		ArrayList<OfficeLedgerModel> ledgerList = new ArrayList<OfficeLedgerModel>();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_OFFICE_LEDGER;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_OFFICE_LEDGER);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmployeeID");
		pi.setValue(employeeId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			if (soapResult != null) {
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					OfficeLedgerModel ledger = new OfficeLedgerModel();

					long accountId = 0;
					try {
						// The service spells this element "Accountid", unlike the other two levels
						// with "Id"; the lookup must match that exactly.
						accountId = Long.parseLong(childResponse.getProperty(
                                "Accountid").toString());
					} catch (final NumberFormatException nfe) {
						accountId = 0;
					}
					ledger.setAccountId(accountId);
					ledger.setLedger(childResponse.getProperty("Ledger").toString());

					long subAccountId = 0;
					try {
						subAccountId = Long.parseLong(childResponse.getProperty(
								"SubAccountId").toString());
					} catch (final NumberFormatException nfe) {
						subAccountId = 0;
					}
					ledger.setSubAccountId(subAccountId);
					ledger.setSubLedger(childResponse.getProperty("SubLedger")
							.toString());

					long subSubAccountId = 0;
					try {
						subSubAccountId = Long.parseLong(childResponse.getProperty(
								"SubSubAccountId").toString());
					} catch (final NumberFormatException nfe) {
						subSubAccountId = 0;
					}
					ledger.setSubSubAccountId(subSubAccountId);
					ledger.setSubSubLedger(childResponse.getProperty(
							"SubSubLedger").toString());

					// Blanks each label that arrived as an empty element. For example, a row that
					// has only a top-level ledger ends up with sub-ledger and sub-sub-ledger ""
					// and their ids at 0 if those elements were also empty.
					if (ledger.getLedger().endsWith("{}")) {
						ledger.setLedger("");
					}
					if (ledger.getSubLedger().endsWith("{}")) {
						ledger.setSubLedger("");
					}
					if (ledger.getSubSubLedger().endsWith("{}")) {
						ledger.setSubSubLedger("");
					}
					ledgerList.add(ledger);
				}
			}
		} catch (final Exception e) {
			SyncMastersProvider.mException = e.toString();
			OfficeLedgersProvider.mException = e.toString();
		}
		return ledgerList;
	}

	/**
	 * Fetches cost centers for the logged-in employee, mapping CostCenterId to a long (0 when
	 * unreadable) and CostCenterDescription to the details text. Failures go to both the
	 * master-sync and cost-center fields.
	 */
	public static ArrayList<CostCenter> getCostCenters(String url, String loginEmployeeId) {
		ArrayList<CostCenter> costCenterList = new ArrayList<CostCenter>();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_COST_CENTERS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_GET_COST_CENTERS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmployeeID");
		pi.setValue(loginEmployeeId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			if (soapResult != null) {
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					CostCenter costCenter = new CostCenter();

					long costCenterId = 0;
					try {
						costCenterId = Long.parseLong(childResponse.getProperty("CostCenterId").toString());
					} catch (final NumberFormatException nfe) {
						costCenterId = 0;
					}
					costCenter.setCostCenterId(costCenterId);
					costCenter.setCostCenterDetails(childResponse.getProperty("CostCenterDescription").toString());

					// An empty description element is turned into "" so the list can be shown
					// without the "{}" text.
					if (costCenter.getCostCenterDetails().endsWith("{}")) {
						costCenter.setCostCenterDetails("");
					}
					costCenterList.add(costCenter);
				}
			}
		} catch (final Exception e) {
			SyncMastersProvider.mException = e.toString();
			CostCentersProvider.mException = e.toString();
		}
		return costCenterList;
	}

	/**
	 * Saves one day's availability for an employee, sending the employee id, date, new
	 * availability type and the id of whoever made the change, all read from the Availability
	 * model. The service's primitive reply is returned as text, with "0" on failure. The
	 * availability argument is read before the try block, so a null Availability raises
	 * NullPointerException to the caller instead of being caught.
	 */
	public static String saveAvailability(String url, Availability availability) {
		String jsonString = "0";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_SAVE_AVAILABILITY;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_SAVE_AVAILABILITY);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpID");
		pi.setValue(availability.getEmployeeId());
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("AvailabilityDate");
		pi.setValue(availability.getAvailabilityDate());
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("AvailabilityType");
		// Sends getNewAvailabilityType, the type being set, rather than any current value the
		// model may also carry.
		pi.setValue(availability.getNewAvailabilityType());
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("AddedBy");
		pi.setValue(availability.getAddedBy());
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			if (soapResult != null) {
				// Returned as is; the variable name suggests JSON, but the text is not parsed
				// here, so interpreting it is up to the caller.
				jsonString = soapResult.toString();
			}
		} catch (final Exception e) {
			SaveAvailabilityProvider.mException = e.toString();
		}
		return jsonString;
	}

	/**
	 * Returns the availability JSON for one employee from a start date, sent as FromDate, as raw
	 * text. "" is returned on failure. Unlike most JSON getters below, this one does not test for
	 * the "{}" empty-reply form, so a caller can receive that text.
	 */
	public static String getAvailability(String url, String empId, String date) {
		String jsonString = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_AVAILABILITY;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_AVAILABILITY);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpID");
		pi.setValue(empId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("FromDate");
		pi.setValue(date);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			if (soapResult != null) {
				jsonString = soapResult.toString();
			}
		} catch (final Exception e) {
			GetAvailabilityProvider.mException = e.toString();
		}
		return jsonString;
	}

	/**
	 * Returns the full specialization tag master list as raw JSON text from a call with no
	 * parameters, or "" on failure. The reply is not checked for the empty-element form.
	 */
	public static String getSpecializationMaster(String url) {
		String jsonString = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_SPECIALIZATION_MASTER;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_SPECIALIZATION_MASTER);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			if (soapResult != null) {
				jsonString = soapResult.toString();
			}
		} catch (final Exception e) {
			GetSpecializationsProvider.mException = e.toString();
		}
		return jsonString;
	}

	/**
	 * Returns the specialization tags of one employee as raw JSON text. The reply is checked for
	 * the empty-element form first, so an employee with no tags yields "" rather than
	 * "{}"-suffixed text.
	 */
	public static String getSpecializationsOfEmployee(String url, String empId) {
		String jsonString = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_SPECIALIZATION_OF_EMPLOYEE;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_SPECIALIZATION_OF_EMPLOYEE);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpID");
		pi.setValue(empId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			// Tests the reply's text before casting. If getResponse returns null, toString throws,
			// and the catch records it like any other failure; the null check below then only
			// guards the cast result.
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonString = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			GetSpecializationsProvider.mException = e.toString();
		}
		return jsonString;
	}

	/**
	 * Saves a set of specialization tags for an employee as one string and returns the service
	 * status, or "0" on failure. The tag string is passed through untouched, so its separator
	 * format is set by the caller.
	 */
	public static String saveSpecializations(String url, String specializeTags, String empId) {
		String status = "0";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_SAVE_SPECIALIZATIONS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_SAVE_SPECIALIZATIONS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("SpecializeTags");
		pi.setValue(specializeTags);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("EmpID");
		pi.setValue(empId);
		request.addProperty(pi);

		// The same empId is sent as both the owner and AddedBy, so these tags are always recorded
		// as added by the employee they belong to.
		pi = new PropertyInfo();
		pi.setName("AddedBy");
		pi.setValue(empId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			if (soapResult != null) {
				status = soapResult.toString();
			}
		} catch (final Exception e) {
			SaveSpecializationsProvider.mException = e.toString();
		}
		return status;
	}

	/**
	 * Creates a new specialization name, sending the employee id under UserId, and returns the
	 * service status or "0". This method shares SaveSpecializationsProvider.mException with
	 * saveSpecializations, so a later failure in either overwrites the other's message.
	 */
	public static String addNewSpecializations(String url, String name, String empId) {
		String status = "0";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_ADD_NEW_SPECIALIZATION;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_ADD_NEW_SPECIALIZATION);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("UserId");
		pi.setValue(empId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("SpecializationName");
		pi.setValue(name);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			if (soapResult != null) {
				status = soapResult.toString();
			}
		} catch (final Exception e) {
			SaveSpecializationsProvider.mException = e.toString();
		}
		return status;
	}

	/**
	 * Removes the given specialization tag ids from a resource (the employee id sent as
	 * ResourceID) and returns the service status, or "0" when the call fails or the reply is null.
	 */
	public static String deleteSpecializations(String url, String specializeTags, String empId) {
		String status = "0";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_DELETE_SPECIALIZATIONS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_DELETE_SPECIALIZATIONS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("SpecializeTagIDs");
		pi.setValue(specializeTags);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("ResourceID");
		pi.setValue(empId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			if (soapResult != null) {
				status = soapResult.toString();
			}
		} catch (final Exception e) {
			DeleteSpecializationsProvider.mException = e.toString();
		}
		return status;
	}

	/**
	 * Fetches the designation list and parses it into a JSONArray. An empty reply, a null reply, a
	 * network failure or malformed JSON all give an empty array. Only the last two also set
	 * SyncMastersProvider.mException.
	 */
	public static JSONArray getDesignations(String url) {
		JSONArray jsonResponse = new JSONArray();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_DESIGNATIONS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_DESIGNATIONS);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					// A reply that is not a JSON array makes the JSONArray constructor throw
					// JSONException; that goes to the catch, and the method keeps the empty array
					// made at the top.
					jsonResponse = new JSONArray(soapResult.toString());
				}
			}
		} catch (final Exception e) {
			SyncMastersProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Looks up availabilities matching a filter taken from the Availability model: employee, date
	 * range, office, team, designation and PQE. It returns the raw JSON, or "" for an empty reply
	 * or a failure. As in saveAvailability, a null model fails before the try block.
	 */
	public static String getAvailabilitiesByCriteria(String url, Availability availability) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_AVAILABILITIES_BY_CRITERIA;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_AVAILABILITIES_BY_CRITERIA);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpID");
		pi.setValue(availability.getEmployeeId());
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("Date");
		pi.setValue(availability.getAvailabilityDate());
		request.addProperty(pi);

		// The date range is the model's availability date as Date and its separate to-date as
		// ToDate. Both are sent as the model holds them, and their order is not checked here.
		pi = new PropertyInfo();
		pi.setName("ToDate");
		pi.setValue(availability.getToDate());
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("OfficeID");
		pi.setValue(availability.getOfficeId());
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("TeamID");
		pi.setValue(availability.getTeamId());
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("Designation");
		pi.setValue(availability.getDesignationId());
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("PQEID");
		pi.setValue(availability.getPqeId());
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			GetAvailabilitiesByCriteriaProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns the offices available to an employee as raw JSON, or "" on failure or an empty
	 * reply. The service operation name is used exactly as the constant spells it.
	 */
	public static String getOffices(String url, String empId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_OFFICES;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_OFFICES);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpID");
		pi.setValue(empId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			// Writes to the mOfficeException field of the availability-criteria provider instead
			// of a provider of its own, prefixed with "GetOffices : " so the source of the message
			// stays visible.
			GetAvailabilitiesByCriteriaProvider.mOfficeException = "GetOffices : " + e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns the PQE list as raw JSON from a call with no parameters, or "" for an empty reply or
	 * failure. Failures are prefixed with "GetPQE : ".
	 */
	public static String getPQE(String url) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_PQE;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_PQE);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			GetPQEProvider.mException = "GetPQE : " + e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns the teams for an employee within a company as raw JSON, or "" on an empty reply or
	 * failure. The company id goes out under the lowercase name companyid, which must match the
	 * server's parameter.
	 */
	public static String getTeams(String url, String empId, String companyId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_TEAMS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_TEAMS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpID");
		pi.setValue(empId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("companyid");
		pi.setValue(companyId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			GetTeamsProvider.mException = "GetTeams : " + e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns one user's profile as raw JSON, or "" for an empty reply or failure, and records
	 * failures with a "GetProfile : " prefix.
	 */
	public static String getUserProfile(String url, String userId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_USER_PROFILE;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_USER_PROFILE);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("UserID");
		pi.setValue(userId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			UserProfileProvider.mException = "GetProfile : " + e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Creates an availability request from the tags, target employee ids, question, sender,
	 * anonymity flag, location and duration, all passed through as strings. It returns the new
	 * request id parsed from the reply, or 0 on any failure. The RequestId sent by the push
	 * methods below is a long of the same kind as this return value.
	 */
	public static long sendAvailabilityRequest(String url, String specs, String empIds, String question, String addedBy, String sendAnonymously, String locationId, String duration) {
		long requestId = 0;
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_SEND_AVAILABILITY_REQUEST;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_SEND_AVAILABILITY_REQUEST);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("SpecializeTags");
		pi.setValue(specs);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("EmployeeIDs");
		pi.setValue(empIds);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("Question");
		pi.setValue(question);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("AddedBy");
		pi.setValue(addedBy);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("SendAnonymously");
		pi.setValue(sendAnonymously);
		request.addProperty(pi);


        pi = new PropertyInfo();
        pi.setName("LocationId");
        pi.setValue(locationId);
        request.addProperty(pi);


		pi = new PropertyInfo();
		pi.setName("Duration");
		pi.setValue(duration);
		request.addProperty(pi);



		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			if (soapResult != null) {
				try {
					// For example, a reply of "587" gives 587, and a reply of "" or "Error" gives
					// 0, the same as a network failure.
					requestId = Long.parseLong(soapResult.toString());
				} catch (final NumberFormatException nfe) {
					requestId = 0;
				}
			}
		} catch (final Exception e) {
			SendAvailabilityRequestProvider.mException = "SendRequest: " + e.toString();
		}
		return requestId;
	}

	/**
	 * Asks the service to push-notify the receivers of a request. The reply is never read and
	 * every exception is swallowed, so the caller cannot tell whether the push went out.
	 */
	public static void sendAvailabilityPush(String url, long requestId) {
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_SEND_AVAILABILITY_PUSH;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_SEND_AVAILABILITY_PUSH);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("RequestId");
		// requestId is set as a long, so ksoap2 serializes the number itself and not a string
		// form.
		pi.setValue(requestId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
		} catch (final Exception e) {
			// Push failures are ignored
		}
	}

	/**
	 * Closes one or more availability requests, passed as one id string, on behalf of userId, and
	 * returns the service status. "0" means the call threw; a null reply makes toString throw as
	 * well, which ends in the same "0".
	 */
	public static String closeAvailabilityRequest(String url, String reqIds, String userId) {
		String status = "0";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_CLOSE_REQUEST;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_CLOSE_REQUEST);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("RequestIds");
		pi.setValue(reqIds);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("ModifiedBy");
		pi.setValue(userId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			// Reads the status with no separate null check: a null reply throws
			// NullPointerException, which the catch records as a failure.
			status = soapResult.toString();
		} catch (final Exception e) {
			CloseRequestOrSaveStatusProvider.mException = e.toString();
		}
		return status;
	}


	/**
	 * Approves or rejects the given requests, with the decision passed as the status string, and
	 * returns the service's status text. On failure it returns "0" and shares
	 * CloseRequestOrSaveStatusProvider.mException with the close and accept calls.
	 */
	public static String approveOrRejectAvailabilityRequest(String url, String reqIds, String userId, String status) {
		String responseStatus = "0";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_APPROVE_REJECT_REQUEST;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_APPROVE_REJECT_REQUEST);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("RequestIds");
		pi.setValue(reqIds);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("ModifiedBy");
		pi.setValue(userId);
		request.addProperty(pi);

        pi = new PropertyInfo();
        pi.setName("Status");
        pi.setValue(status);
        request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
			responseStatus = soapResult.toString();
		} catch (final Exception e) {
			CloseRequestOrSaveStatusProvider.mException = e.toString();
		}
		return responseStatus;
	}



    /**
     * Marks the given requests as accepted by userId, sent as AcceptedBy, and returns the service
     * status. A failure, including a null reply, returns "0" and is written to the same field as
     * close and approve.
     */
    public static String acceptAvailabilityRequest(String url, String reqIds, String userId) {
        String responseStatus = "0";
        final String SOAP_ACTION = AppController.NAMESPACE + METHOD_ACCEPT_REQUEST;
        final SoapObject request = new SoapObject(AppController.NAMESPACE,
                METHOD_ACCEPT_REQUEST);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("RequestIds");
        pi.setValue(reqIds);
        request.addProperty(pi);

        pi = new PropertyInfo();
        pi.setName("AcceptedBy");
        pi.setValue(userId);
        request.addProperty(pi);

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
        try {
            httpTransport.call(SOAP_ACTION, envelope);
            final SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
            responseStatus = soapResult.toString();
        } catch (final Exception e) {
            CloseRequestOrSaveStatusProvider.mException = e.toString();
        }
        return responseStatus;
    }

	/**
	 * Push counterpart for responses: notifies the senders of a request. Like
	 * sendAvailabilityPush, it ignores the reply and every failure.
	 */
	public static void sendAvailabilityResponsePush(String url, long requestId) {
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_SEND_AVAILABILITY_RESPONSE_PUSH;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_SEND_AVAILABILITY_RESPONSE_PUSH);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("RequestId");
		pi.setValue(requestId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
		} catch (final Exception e) {
			// Push failures are ignored
		}
	}

	/**
	 * Returns the requests raised by a user as raw JSON, or "" on an empty reply or failure.
	 */
	public static String getMyRequests(String url, String userId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_MY_REQUESTS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_MY_REQUESTS);

		PropertyInfo pi = new PropertyInfo();
		// This operation takes its employee parameter as "Empid" while others here use EmpID,
		// EmpId or EmployeeID. Each name must match its own operation.
		pi.setName("Empid");
		pi.setValue(userId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			MyRequestsProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns the office locations for a user as raw JSON, or "" on an empty reply or failure,
	 * recording failures in OfficeLocationsProvider.
	 */
	public static String getOfficeLocations(String url, String userId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_OFFICE_LOCATIONS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_OFFICE_LOCATIONS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("UserId");
		pi.setValue(userId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			OfficeLocationsProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Refreshes the per-feature access flags stored in the given preferences and returns a status
	 * message. It first resets all 22 flags to 0, then sets each flag named in the reply to its
	 * IsAccessible value. The return value is "" on success, a fetch-problem message when the
	 * reply is null or any entry has an empty FeatureName, and a connectivity message when the
	 * call or parsing throws.
	 */
	public static String getUserAccessControlDetails(String url, String userId, SharedPreferences preferences) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_ACCESS_DETAILS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_ACCESS_DETAILS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmployeeID");
		pi.setValue(userId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			// Set before the null check so a null reply returns this message; a non-null reply
			// replaces it with "" just below.
			jsonResponse = "Problem in fetching access controls, contact to developer and tap here to retry!";
			if (soapResult != null) {
				// Resetting every flag before reading the reply means a feature the service no
				// longer lists ends up denied, not kept from an earlier login.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("timesheet_access", 0);
				editor.putInt("expenses_access", 0);
				editor.putInt("out_of_office_access", 0);
				editor.putInt("travel_access", 0);
				editor.putInt("leave_access", 0);
				editor.putInt("weekly_update_access", 0);
				editor.putInt("compliance_access", 0);
				editor.putInt("future_events_access", 0);
				editor.putInt("conflict_search_access", 0);
				editor.putInt("conflict_checks", 0);
				editor.putInt("availability_access", 0);
				editor.putInt("Reports", 0);
				editor.putInt("bill_generation_access", 0);
				editor.putInt("mandate_tracker_access", 0);
				editor.putInt("pct_requests__access", 0);
				editor.putInt("expense_new", 0);
				editor.putInt("HotDesk", 0);
				editor.putInt("client_finance", 0);
				editor.putInt("share_contact_access", 0);
				editor.putInt("grey_list_access", 0);
				editor.putInt("ts_suggestion_access", 0);
				editor.putInt("can_send_broadcast_request", 0);
				// The zeros are applied before the loop runs, so if parsing throws part way the
				// flags already reached keep their new values and the rest stay at 0.
				editor.apply();

				// Empty result unless some feature entry comes back without a name
				jsonResponse = "";
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					final String name = childResponse.getProperty("FeatureName")
							.toString();

					// Entries with an empty name are not matched, and they make the result the
					// fetch-problem message. Other entries are still processed, so one bad row
					// does not stop the rest from being saved.
					if (!name.endsWith("{}")) {
						int isAccessible = 0;
						try {
							// For example, IsAccessible "1" stores 1, while "" or "yes" cannot be
							// parsed and stores 0, so an unreadable value counts as no access.
							isAccessible = Integer.parseInt(childResponse
									.getProperty("IsAccessible").toString());
						} catch (final NumberFormatException nfe) {
							isAccessible = 0;
						}

						// Names are compared ignoring case, so "timesheet" and "TIMESHEET" both
						// set timesheet_access. A name that matches none of these branches is
						// ignored and its feature keeps the 0 written above. Each branch calls
						// apply, which writes asynchronously, so the stored values may lag the
						// loop slightly.
						if (name.equalsIgnoreCase("Timesheet")) {
							editor.putInt("timesheet_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Expenses")) {
							editor.putInt("expenses_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Out Of Office")) {
							editor.putInt("out_of_office_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Travel")) {
							editor.putInt("travel_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Leave")) {
							editor.putInt("leave_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Weekly Update")) {
							editor.putInt("weekly_update_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("TS Compliance")) {
							editor.putInt("compliance_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Future Event")) {
							editor.putInt("future_events_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Conflict Search")) {
							editor.putInt("conflict_search_access",
									isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Conflict Checks")) {
							editor.putInt("conflict_checks", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Availability")) {
							editor.putInt("availability_access", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Reports")) {
							editor.putInt("Reports", isAccessible);
							editor.apply();
						} else if (name.equalsIgnoreCase("Bill Generation Request")) {
							editor.putInt("bill_generation_access", isAccessible);
							editor.apply();
						} else if(name.equalsIgnoreCase("CanSendBroadcastRequest")) {
							editor.putInt("can_send_broadcast_request", isAccessible);
							editor.apply();
						} else if(name.equalsIgnoreCase("Mandate Tracker")) {
							editor.putInt("mandate_tracker_access", isAccessible);
							editor.apply();
						} else if(name.equalsIgnoreCase("PCT Request")) {
							editor.putInt("pct_requests__access", isAccessible);
							editor.apply();
						} else if(name.equalsIgnoreCase("Expense New")) {
							editor.putInt("expense_new", isAccessible);
							editor.apply();
						} else if(name.equalsIgnoreCase("HotDesk")) {
							editor.putInt("HotDesk", isAccessible);
							editor.apply();
						} else if(name.equalsIgnoreCase("Client Financials")) {
							editor.putInt("client_finance", isAccessible);
							editor.apply();
						}
						else if(name.equalsIgnoreCase("Share Contact")) {
							editor.putInt("share_contact_access", isAccessible);
							editor.apply();
						}

						else if(name.equalsIgnoreCase("Grey List Request")) {
							editor.putInt("grey_list_access", isAccessible);
							editor.apply();
						}

						else if(name.equalsIgnoreCase("Timesheet Suggestions")) {
							editor.putInt("ts_suggestion_access", isAccessible);
							editor.apply();
						}

					} else {
						// An unnamed entry replaces the "" result. A later well-formed entry does
						// not put it back, so one bad row anywhere makes the whole call report a
						// problem.
						jsonResponse = "Problem in fetching access controls, contact to developer and tap here to retry!";
					}
				}
			}
		} catch (final Exception e) {
			// Reached for transport errors and for parse errors such as a non-object child, but
			// not for a null reply, which returns the fetch-problem message instead.
			jsonResponse = "Please check your internet connection or contact to developer "
					+ "& tap here to retry!";
		}
		return jsonResponse;
	}

	/**
	 * Searches for resources that an employee may set availability for, sending the employee id
	 * and search text. Each match becomes a KCOResource with only id and trimmed name filled in;
	 * the other fields keep their model defaults.
	 */
	public static ArrayList<KCOResource> getResourceForSetAvailability(String url, String employeeId, String searchString) {
		ArrayList<KCOResource> resourceList = new ArrayList<KCOResource>();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_RESOURCES_FOR_AVAIL;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_RESOURCES_FOR_AVAIL);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpId");
		pi.setValue(employeeId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("Search");
		pi.setValue(searchString);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			if (soapResult != null) {
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					KCOResource resource = new KCOResource();
					long id = 0;
					try {
						id = Long.parseLong(childResponse.getProperty(
								"EmpId").toString());
					} catch (final NumberFormatException nfe) {
						id = 0;
					}
					resource.setResourceId(id);
					// The name is trimmed because the service may pad it. An empty element still
					// yields its "{}" text, since trimming does not remove it.
					resource.setResourceName(childResponse.getProperty("EmpName").toString().trim());
					resourceList.add(resource);
				}
			}
		} catch (final Exception e) {
			ResourcesForSetAvailabilityProvider.mException = e.toString();
		}
		return resourceList;
	}

	/**
	 * Returns resources grouped with their teams for a user as raw JSON, filtered by a numeric
	 * resource type, or "" on an empty reply or failure.
	 */
	public static String getResourcesWithTeams(String url, String employeeId, int resourceType) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_RESOURCES_WITH_TEAMS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_RESOURCES_WITH_TEAMS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("UserId");
		pi.setValue(employeeId);
		request.addProperty(pi);

        pi = new PropertyInfo();
        pi.setName("ResourceType");
        // resourceType is sent as an int, so it is serialized as a number rather than text.
        pi.setValue(resourceType);
        request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			ResourcesAndTeamsProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns the employee's active availability requests as raw JSON, or "" on an empty reply or
	 * failure.
	 */
	public static String getActiveRequests(String url, String employeeId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_ACTIVE_REQUESTS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_ACTIVE_REQUESTS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpId");
		pi.setValue(employeeId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			ActiveRequestsProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns the requests waiting for this employee's approval as raw JSON, or "" on an empty
	 * reply or failure, recording failures in ApprovalRequestsProvider.
	 */
	public static String getApprovalRequests(String url, String employeeId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_APPROVAL_REQUESTS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_APPROVAL_REQUESTS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpId");
		pi.setValue(employeeId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			ApprovalRequestsProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns the details of one of the employee's own requests by id as raw JSON, or "" on an
	 * empty reply or failure.
	 */
	public static String getMyRequestDetails(String url, String employeeId, String requestId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_MY_REQUEST_DETAILS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_MY_REQUEST_DETAILS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpId");
		pi.setValue(employeeId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("RequestId");
		pi.setValue(requestId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			RequestResponseProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Despite its name, this calls GetRequestListForAcceptance with only a request id and returns
	 * the raw JSON, or "". It writes failures to RequestResponseProvider.mException, the same
	 * field as getMyRequestDetails, so concurrent calls can overwrite each other's message.
	 */
	public static String getMyResponsesList(String url, String requestId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_ACCEPTANCE_LIST;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_ACCEPTANCE_LIST);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("RequestId");
		pi.setValue(requestId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			RequestResponseProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Returns the details of one active request for an employee as raw JSON, or "" on an empty
	 * reply or failure.
	 */
	public static String getActiveRequestDetails(String url, String employeeId, String requestId) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_ACTIVE_REQUEST_DETAILS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_GET_ACTIVE_REQUEST_DETAILS);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmpId");
		pi.setValue(employeeId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("RequestId");
		pi.setValue(requestId);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			ActiveRequestDetailsProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Saves a resource's response to a request, with two remarks, one for the requester and one
	 * for the approver, and returns the service's raw reply text or "". The reply is tested for
	 * the empty-element form like the JSON getters, so an empty answer also gives "".
	 */
	public static String saveAvailabilityResponse(String url, String resourceId, String requestId, String response,
						     String remarksToRequester, String remarksToApprover) {
		String jsonResponse = "";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_SAVE_RESPONSE;
		final SoapObject request = new SoapObject(AppController.NAMESPACE, METHOD_SAVE_RESPONSE);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("ResourceID");
		pi.setValue(resourceId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("Response");
		pi.setValue(response);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("RequestID");
		pi.setValue(requestId);
		request.addProperty(pi);

		// The responding resource is sent as AddedBy as well, so a response is always recorded as
		// added by the resource it belongs to.
		pi = new PropertyInfo();
		pi.setName("AddedBy");
		pi.setValue(resourceId);
		request.addProperty(pi);




        pi = new PropertyInfo();
        pi.setName("RemarksToRequester");
        pi.setValue(remarksToRequester);
        request.addProperty(pi);


        pi = new PropertyInfo();
        pi.setName("RemarksToApprover");
        pi.setValue(remarksToApprover);
        request.addProperty(pi);




		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
			if (!envelope.getResponse().toString()
					.endsWith("{}")) {
				final SoapPrimitive soapResult = (SoapPrimitive) envelope
						.getResponse();
				if (soapResult != null) {
					jsonResponse = soapResult.toString();
				}
			}
		} catch (final Exception e) {
			SaveResponseProvider.mException = e.toString();
		}
		return jsonResponse;
	}

	/**
	 * Fetches the responsible partners (no parameters) as KCOResource entries with id and trimmed
	 * name. The other fields are set to fixed values so each entry has every field filled that
	 * getKCOResources fills. Failures are written to ResourcesProvider.mException, the same field
	 * as getKCOResources.
	 */
	public static ArrayList<KCOResource> getResponsiblePartners(String url) {
		ArrayList<KCOResource> resourceList = new ArrayList<KCOResource>();
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_GET_RESPONSIBLE_PARTNERS;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
				METHOD_GET_RESPONSIBLE_PARTNERS);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapObject soapResult = (SoapObject) envelope.getResponse();
			if (soapResult != null) {
				for (int index = 0; index < soapResult.getPropertyCount(); index++) {
					final SoapObject childResponse = (SoapObject) soapResult
							.getProperty(index);
					KCOResource resource = new KCOResource();
					long id = 0;
					try {
						id = Long.parseLong(childResponse.getProperty(
								"EmpId").toString());
					} catch (final NumberFormatException nfe) {
						id = 0;
					}
					resource.setResourceId(id);
					resource.setResourceName(childResponse.getProperty("EmpName").toString().trim());
					// isLegal is set to the fixed value 3 instead of a value from the reply; code
					// that filters resources by isLegal will see every partner with this value.
					resource.setIsLegal(3);
					// The remaining fields are set to 0 or "" explicitly, so these entries never
					// carry values left over from the model's defaults.
					resource.setLocationId(0L);
					resource.setDesignationId(0L);
					resource.setWorkingStatus("");
					resource.setEmail("");
					resourceList.add(resource);
				}
			}
		} catch (final Exception e) {
			ResourcesProvider.mException = e.toString();
		}
		return resourceList;
	}

	/**
	 * Asks the service to e-mail a file to a list of recipients, passing a flag, the address list,
	 * a file path, the employee id and a search key exactly as given. It returns the service
	 * status text, or "0" on failure or a null reply. The file itself is not uploaded here; only
	 * its path string is sent.
	 */
	public static String sendEmailToRecipients(String url, String flag, String toMailIds, String filePath, String employeeId, String searchKey) {
		String status = "0";
		final String SOAP_ACTION = AppController.NAMESPACE + METHOD_SEND_EMAIL;
		final SoapObject request = new SoapObject(AppController.NAMESPACE,
						METHOD_SEND_EMAIL);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("Flag");
		pi.setValue(flag);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("ToMailIds");
		pi.setValue(toMailIds);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("FilePath");
		pi.setValue(filePath);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("EmployeeId");
		pi.setValue(employeeId);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("SearchKey");
		pi.setValue(searchKey);
		request.addProperty(pi);

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(url, TIME_OUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			final SoapPrimitive soapResult = (SoapPrimitive) envelope
							.getResponse();
			if (soapResult != null) {
				status = soapResult.toString();
			}
		} catch (final Exception e) {
			SendEmailProvider.mException = e.toString();
		}
		// A caller cannot tell a "0" returned by the service from a failed call without checking
		// SendEmailProvider.mException.
		return status;
	}

}
