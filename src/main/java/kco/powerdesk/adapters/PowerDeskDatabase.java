/*
 * Keeps a local SQLite copy of lookup lists and hot desk reminders: task types, expense types,
 * three parallel sets of matters, each with its own favourite-id table, office ledgers, cost
 * centers, designations, resources, resources-and-teams, and reminders. The nested helper creates
 * the tables on first open and adds any newer tables on upgrade, while the outer class wraps one
 * writable connection. Callers must call open() before any add, get or delete, since each of those
 * uses mDb, and close() when done. Matter lists are built in two steps: read the matching
 * favourite ids first, then pass them to the matching getAll...Matters call, which moves
 * favourites to the front. Some getters return a raw cursor that the caller must close; the others
 * build model lists and close their own cursor.
 */
package kco.powerdesk.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import kco.powerdesk.availability.model.KCOResource;
import kco.powerdesk.utils.CostCenter;
import kco.powerdesk.utils.Designation;
import kco.powerdesk.utils.ExpenseTypeModel;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.MatterModel;
import kco.powerdesk.utils.OfficeLedgerModel;
import kco.powerdesk.utils.TaskTypeModel;

/**
 * Each table is refreshed by a delete-all call followed by one add call per item; reads either map
 * rows into model objects or hand back the cursor itself.
 */
public class PowerDeskDatabase {

    /**
     * Name of the database file in the app's private database directory; changing it starts a new,
     * empty database and leaves the old file behind.
     */
    private static final String DATABASE_NAME = "PowerDeskDatabase";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade with
     * the stored value when it is lower, so a new table needs both a version bump and a matching
     * onUpgrade case.
     */
    private static final int DATABASE_VERSION = 8;
	
    /**
     * Every statement uses IF NOT EXISTS, so running it again on an existing table does nothing;
     * onUpgrade relies on this. Under SQLite's affinity rules a declared type of LONG gets NUMERIC
     * affinity, so whole numbers are still stored as integers.
     */
    private static final String CREATE_TABLE_TASK_TYPES = "CREATE TABLE IF NOT EXISTS TaskTypes (taskTypeId INTEGER PRIMARY KEY AUTOINCREMENT, serverTaskTypeId LONG, taskTypeName TEXT, srNo INTEGER);";
    private static final String CREATE_TABLE_EXPENSE_TYPES = "CREATE TABLE IF NOT EXISTS ExpenseTypes (expenseTypeId INTEGER PRIMARY KEY AUTOINCREMENT, serverExpenseTypeId LONG, expenseTypeName TEXT);";
    private static final String CREATE_TABLE_MATTER = "CREATE TABLE IF NOT EXISTS Matters (matterId INTEGER PRIMARY KEY AUTOINCREMENT, serverMatterId LONG, matterName TEXT, clientName TEXT, fileName TEXT, noOfTimeSheets INTEGER);";
    private static final String CREATE_TABLE_FAVOURITE_MATTERS = "CREATE TABLE IF NOT EXISTS FavouriteMatters (favouriteId INTEGER PRIMARY KEY AUTOINCREMENT, serverMatterId LONG);";
    private static final String CREATE_TABLE_OFFICE_LEDGER = "CREATE TABLE IF NOT EXISTS OfficeLedgers (ledgerId INTEGER PRIMARY KEY AUTOINCREMENT, accountId LONG, subAccountId LONG, subSubAccountId LONG, ledger TEXT, subLedger TEXT, subSubLedger TEXT);";
    /**
     * The local key is separate from serverCostCenterId; only the server id and details are read
     * back by getAllCostCenters.
     */
    private static final String CREATE_TABLE_COST_CENTERS = "CREATE TABLE IF NOT EXISTS CostCenters (costCenterId INTEGER PRIMARY KEY AUTOINCREMENT, serverCostCenterId LONG, costCenterDetails TEXT);";
    /**
     * addDesignation writes the server's designation id straight into this AUTOINCREMENT key, so a
     * second row with the same id fails and its insert returns -1.
     */
    private static final String CREATE_TABLE_DESIGNATIONS = "CREATE TABLE IF NOT EXISTS Designations (designationId INTEGER PRIMARY KEY AUTOINCREMENT, designationTitle TEXT);";
    private static final String CREATE_TABLE_TL_RM_MATTER = "CREATE TABLE IF NOT EXISTS TLRMMatters (tlRmMatterId INTEGER PRIMARY KEY AUTOINCREMENT, serverMatterId LONG, matterName TEXT, clientName TEXT, fileName TEXT);";
    private static final String CREATE_TABLE_FAVOURITE_TL_RM_MATTERS = "CREATE TABLE IF NOT EXISTS TLRMFavouriteMatters (favouriteId INTEGER PRIMARY KEY AUTOINCREMENT, serverMatterId LONG);";
    /**
     * isLegal is the flag that getKCOResources, getResourceCount and deleteResources filter on.
     */
    private static final String CREATE_TABLE_RESOURCES = "CREATE TABLE IF NOT EXISTS Resources (resourceId INTEGER PRIMARY KEY AUTOINCREMENT, serverResourceId LONG, resourceName TEXT, email TEXT, locationId LONG, workingStatus TEXT, designationId LONG, isLegal INTEGER);";
    private static final String CREATE_TABLE_SECRETORY_MATTER = "CREATE TABLE IF NOT EXISTS SecretoryUserMatters (tlRmMatterId INTEGER PRIMARY KEY AUTOINCREMENT, serverMatterId LONG, matterName TEXT, clientName TEXT, fileName TEXT, wipHours TEXT);";
    private static final String CREATE_TABLE_FAVOURITE_SECRETORY_MATTERS = "CREATE TABLE IF NOT EXISTS SecretoryUserFavouriteMatters (favouriteId INTEGER PRIMARY KEY AUTOINCREMENT, serverMatterId LONG);";
    private static final String CREATE_TABLE_RESOURCES_AND_TEAMS = "CREATE TABLE IF NOT EXISTS ResourcesAndTeams (localId INTEGER PRIMARY KEY AUTOINCREMENT, serverId LONG, name TEXT, type TEXT, ids TEXT);";
    /**
     * checkedIn defaults to 0 because addHotDeskReminder never sets it; only
     * updateReminderForCheckedIn changes it afterwards.
     */
    private static final String CREATE_TABLE_HOTDESK_REMINDERS = "CREATE TABLE IF NOT EXISTS HotDeskReminders (reminderId INTEGER PRIMARY KEY AUTOINCREMENT, bookingMasterId TEXT, bookingId TEXT, reminderTime LONG, reminderType TEXT, reminderTitle TEXT, reminderMessage TEXT, checkedIn INTEGER DEFAULT 0);";

    /**
     * SQLiteOpenHelper calls onCreate the first time the file is opened, onUpgrade when the stored
     * version is below DATABASE_VERSION, and onOpen on every open after either of those.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A fresh install gets all fourteen tables in one pass, so it never runs through
            // onUpgrade.
            db.execSQL(CREATE_TABLE_TASK_TYPES);
            db.execSQL(CREATE_TABLE_EXPENSE_TYPES);
            db.execSQL(CREATE_TABLE_MATTER);
            db.execSQL(CREATE_TABLE_FAVOURITE_MATTERS);
            db.execSQL(CREATE_TABLE_OFFICE_LEDGER);
            db.execSQL(CREATE_TABLE_COST_CENTERS);
            db.execSQL(CREATE_TABLE_DESIGNATIONS);
            db.execSQL(CREATE_TABLE_TL_RM_MATTER);
            db.execSQL(CREATE_TABLE_FAVOURITE_TL_RM_MATTERS);
            db.execSQL(CREATE_TABLE_RESOURCES);
            db.execSQL(CREATE_TABLE_SECRETORY_MATTER);
            db.execSQL(CREATE_TABLE_FAVOURITE_SECRETORY_MATTERS);
            db.execSQL(CREATE_TABLE_RESOURCES_AND_TEAMS);
            db.execSQL(CREATE_TABLE_HOTDESK_REMINDERS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Cases do not fall through: each one creates by itself every table added after that
            // version. For example, a file at version 6 gets ResourcesAndTeams and
            // HotDeskReminders, then the helper stores version 8. Existing tables and their rows
            // are left as they are, and no columns are added to them.
            switch (oldVersion){
                case 1: {
                    db.execSQL(CREATE_TABLE_OFFICE_LEDGER);
                    db.execSQL(CREATE_TABLE_COST_CENTERS);
                    db.execSQL(CREATE_TABLE_DESIGNATIONS);
                    db.execSQL(CREATE_TABLE_TL_RM_MATTER);
                    db.execSQL(CREATE_TABLE_FAVOURITE_TL_RM_MATTERS);
                    db.execSQL(CREATE_TABLE_RESOURCES);
                    db.execSQL(CREATE_TABLE_SECRETORY_MATTER);
                    db.execSQL(CREATE_TABLE_FAVOURITE_SECRETORY_MATTERS);
                    db.execSQL(CREATE_TABLE_RESOURCES_AND_TEAMS);
                    db.execSQL(CREATE_TABLE_HOTDESK_REMINDERS);
                }
                break;
                case 2: {
                    db.execSQL(CREATE_TABLE_COST_CENTERS);
                    db.execSQL(CREATE_TABLE_DESIGNATIONS);
                    db.execSQL(CREATE_TABLE_TL_RM_MATTER);
                    db.execSQL(CREATE_TABLE_FAVOURITE_TL_RM_MATTERS);
                    db.execSQL(CREATE_TABLE_RESOURCES);
                    db.execSQL(CREATE_TABLE_SECRETORY_MATTER);
                    db.execSQL(CREATE_TABLE_FAVOURITE_SECRETORY_MATTERS);
                    db.execSQL(CREATE_TABLE_RESOURCES_AND_TEAMS);
                    db.execSQL(CREATE_TABLE_HOTDESK_REMINDERS);
                }
                break;
                case 3: {
                    db.execSQL(CREATE_TABLE_DESIGNATIONS);
                    db.execSQL(CREATE_TABLE_TL_RM_MATTER);
                    db.execSQL(CREATE_TABLE_FAVOURITE_TL_RM_MATTERS);
                    db.execSQL(CREATE_TABLE_RESOURCES);
                    db.execSQL(CREATE_TABLE_SECRETORY_MATTER);
                    db.execSQL(CREATE_TABLE_FAVOURITE_SECRETORY_MATTERS);
                    db.execSQL(CREATE_TABLE_RESOURCES_AND_TEAMS);
                    db.execSQL(CREATE_TABLE_HOTDESK_REMINDERS);
                }
                break;
                case 5: {
                    db.execSQL(CREATE_TABLE_SECRETORY_MATTER);
                    db.execSQL(CREATE_TABLE_FAVOURITE_SECRETORY_MATTERS);
                    db.execSQL(CREATE_TABLE_RESOURCES_AND_TEAMS);
                    db.execSQL(CREATE_TABLE_HOTDESK_REMINDERS);
                }
                break;
                case 6: {
                    db.execSQL(CREATE_TABLE_RESOURCES_AND_TEAMS);
                    db.execSQL(CREATE_TABLE_HOTDESK_REMINDERS);
                }
                break;
                case 7: {
                    db.execSQL(CREATE_TABLE_HOTDESK_REMINDERS);
                }
                break;
                // Any other stored version goes through the upgrade with no statements run.
                default:
                    break;
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isReadOnly()) {
                // Disable automatic indexing
                db.execSQL("PRAGMA automatic_index = off;");
            }
        }
    }

    /**
     * Used only to build the helper in open().
     */
    private final Context mCtx;
    /**
     * Stays null until open() runs, and every data method calls through it.
     */
    private SQLiteDatabase mDb;
    /**
     * Owns the connection; close() goes through it rather than through mDb.
     */
    private DatabaseHelper mDbHelper;

    public PowerDeskDatabase(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Builds a new helper on each call, and getWritableDatabase may create or upgrade the file at
     * this point. Returning this lets callers chain construction and open in one expression.
     */
    public PowerDeskDatabase open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Requires a prior open(), because mDbHelper is only assigned there; closing the helper also
     * closes the connection held in mDb.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Returns the new local reminderId, which getHotDeskRemindersById and deleteHotDeskReminder
     * take, or -1 if the insert fails. The master id and booking id are kept as text, so later
     * lookups match them by string equality.
     */
    public long addHotDeskReminder(String hotDeskBookingMasterId, String hotDeskBookingId, long reminderTimestamp, String reminderType, String reminderTitle, String reminderMessage){
        ContentValues initialValues = new ContentValues();
        initialValues.put("bookingMasterId", hotDeskBookingMasterId);
        initialValues.put("bookingId", hotDeskBookingId);
        initialValues.put("reminderTime", reminderTimestamp);
        initialValues.put("reminderType", reminderType);
        initialValues.put("reminderTitle", reminderTitle);
        initialValues.put("reminderMessage", reminderMessage);
        return mDb.insert("HotDeskReminders", null, initialValues);
    }

    /**
     * Sets the flag on every reminder row that matches both the booking id and the type, and
     * returns how many rows changed, 0 when none match. String.valueOf on a null String yields the
     * text "null", so a null id matches only rows holding that literal text.
     */
    public int updateReminderForCheckedIn(String hotDeskBookingId, String reminderType, int isCheckedIn){
        ContentValues initialValues = new ContentValues();
        initialValues.put("checkedIn", isCheckedIn);
        return mDb.update("HotDeskReminders", initialValues, "bookingId = ? AND reminderType = ?", new String[]{String.valueOf(hotDeskBookingId), String.valueOf(reminderType)});
    }

    /**
     * noOfTimeSheets is stored here, but getAllMatters does not read it back.
     */
    public long addMatter(MatterModel matterModel) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverMatterId", matterModel.getMatterId());
        initialValues.put("matterName", matterModel.getMatterName());
        initialValues.put("clientName", matterModel.getClientName());
        initialValues.put("fileName", matterModel.getFileName());
        initialValues.put("noOfTimeSheets", matterModel.getNoOfTimeSheets());
        return mDb.insert("Matters", null, initialValues);
    }

    /**
     * Same layout as addMatter but without the timesheet count; rows are read back by
     * getAllTMRMMatters.
     */
    public long addTlRmMatter(MatterModel matterModel) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverMatterId", matterModel.getMatterId());
        initialValues.put("matterName", matterModel.getMatterName());
        initialValues.put("clientName", matterModel.getClientName());
        initialValues.put("fileName", matterModel.getFileName());
        return mDb.insert("TLRMMatters", null, initialValues);
    }

    /**
     * Adds wipHours, kept as text and read back by getAllSecretoryUserMatters.
     */
    public long addSecretoryUserMatter(MatterModel matterModel) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverMatterId", matterModel.getMatterId());
        initialValues.put("matterName", matterModel.getMatterName());
        initialValues.put("clientName", matterModel.getClientName());
        initialValues.put("fileName", matterModel.getFileName());
        initialValues.put("wipHours", matterModel.getWipHours());
        return mDb.insert("SecretoryUserMatters", null, initialValues);
    }

    /**
     * No uniqueness is enforced, so adding the same id twice makes two rows; the contains check in
     * getAllMatters gives the same result either way, and deleteFavouriteMatter removes both.
     */
    public long addFavouriteMatter(long favouriteMatterId) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverMatterId", favouriteMatterId);
        return mDb.insert("FavouriteMatters", null, initialValues);
    }

    /**
     * The TLRM counterpart of addFavouriteMatter, feeding getAllTMRMMatters.
     */
    public long addTLRMFavouriteMatter(long favouriteMatterId) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverMatterId", favouriteMatterId);
        return mDb.insert("TLRMFavouriteMatters", null, initialValues);
    }

    /**
     * The counterpart of addFavouriteMatter for the SecretoryUser tables.
     */
    public long addSecretoryUserFavouriteMatter(long favouriteMatterId) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverMatterId", favouriteMatterId);
        return mDb.insert("SecretoryUserFavouriteMatters", null, initialValues);
    }

    /**
     * Location, working status and designation are stored, but getKCOResources selects only id,
     * name, email and isLegal.
     */
    public long addKCOResource(KCOResource resource) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverResourceId", resource.getResourceId());
        initialValues.put("resourceName", resource.getResourceName());
        initialValues.put("email", resource.getEmail());
        initialValues.put("locationId", resource.getLocationId());
        initialValues.put("workingStatus", resource.getWorkingStatus());
        initialValues.put("designationId", resource.getDesignationId());
        initialValues.put("isLegal", resource.getIsLegal());

        return mDb.insert("Resources", null, initialValues);
    }

    /**
     * Takes the same KCOResource type as addKCOResource but writes a different column set to
     * ResourcesAndTeams, using its type and ids values instead of email and the flag.
     */
    public long addResourceAndTeam(KCOResource resource) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverId", resource.getResourceId());
        initialValues.put("name", resource.getResourceName());
        initialValues.put("type", resource.getType());
        initialValues.put("ids", resource.getIds());

        return mDb.insert("ResourcesAndTeams", null, initialValues);
    }

    /**
     * srNo is stored next to the server id and name, and nothing in this class reads the TaskTypes
     * table back.
     */
    public long addTaskType(TaskTypeModel taskTypeModel) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverTaskTypeId", taskTypeModel.getTaskTypeId());
        initialValues.put("taskTypeName", taskTypeModel.getTaskTypeName());
        initialValues.put("srNo", taskTypeModel.getSrNo());
        return mDb.insert("TaskTypes", null, initialValues);
    }

    /**
     * Like TaskTypes, this table is written and cleared here but never queried in this class.
     */
    public long addExpenseTypes(ExpenseTypeModel expenseTypeModel) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverExpenseTypeId", expenseTypeModel.getExpenseTypeId());
        initialValues.put("expenseTypeName", expenseTypeModel.getExpenseTypeName());
        return mDb.insert("ExpenseTypes", null, initialValues);
    }

    /**
     * One row holds all three account levels and their ledger names together.
     */
    public long addOfficeLedger(OfficeLedgerModel officeLedgerModel) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("accountId", officeLedgerModel.getAccountId());
        initialValues.put("subAccountId", officeLedgerModel.getSubAccountId());
        initialValues.put("subSubAccountId", officeLedgerModel.getSubSubAccountId());
        initialValues.put("ledger", officeLedgerModel.getLedger());
        initialValues.put("subLedger", officeLedgerModel.getSubLedger());
        initialValues.put("subSubLedger", officeLedgerModel.getSubSubLedger());
        return mDb.insert("OfficeLedgers", null, initialValues);
    }

    public long addCostCenter(CostCenter costCenter) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("serverCostCenterId", costCenter.getCostCenterId());
        initialValues.put("costCenterDetails", costCenter.getCostCenterDetails());
        return mDb.insert("CostCenters", null, initialValues);
    }

    /**
     * Inserts the server id as the primary key; see the Designations table note for what happens
     * on a repeated id.
     */
    public long addDesignation(Designation designation) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("designationId", designation.getDesignationId());
        initialValues.put("designationTitle", designation.getDesignationTitle());
        return mDb.insert("Designations", null, initialValues);
    }

    /**
     * favouriteMatters must not be null. A query failure is logged and gives an empty list. Each
     * favourite is inserted at index 0, so favourites come first in reverse of cursor order: with
     * rows A, B, C where A and C are favourites, the result is C, A, B.
     */
    public ArrayList<MatterModel> getAllMatters(ArrayList<Long> favouriteMatters) {
        ArrayList<MatterModel> matterModels = new ArrayList<MatterModel>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery("SELECT serverMatterId, matterName, clientName, fileName FROM Matters", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is null only when rawQuery threw, and in that case the empty list is
        // returned.
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MatterModel matterModel = new MatterModel();
                    matterModel.setMatterId(cursor.getLong(cursor.getColumnIndex("serverMatterId")));
                    matterModel.setMatterName(cursor.getString(cursor.getColumnIndex("matterName")));
                    matterModel.setClientName(cursor.getString(cursor.getColumnIndex("clientName")));
                    matterModel.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    // A linear search through the id list, once per row.
                    if (favouriteMatters.contains(matterModel.getMatterId())) {
                        matterModels.add(0, matterModel);
                        matterModel.setIsFavourite(true);
                    } else {
                        matterModels.add(matterModel);
                        matterModel.setIsFavourite(false);
                    }
                } while (cursor.moveToNext());
            }
            // Closing here means the caller gets only the model objects, never the cursor.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return matterModels;
    }

    /**
     * Same logic as getAllMatters over TLRMMatters; pass it the ids from
     * getAllTLRMFavouriteMatters.
     */
    public ArrayList<MatterModel> getAllTMRMMatters(ArrayList<Long> favouriteMatters) {
        ArrayList<MatterModel> matterModels = new ArrayList<MatterModel>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery("SELECT serverMatterId, matterName, clientName, fileName FROM TLRMMatters", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MatterModel matterModel = new MatterModel();
                    matterModel.setMatterId(cursor.getLong(cursor.getColumnIndex("serverMatterId")));
                    matterModel.setMatterName(cursor.getString(cursor.getColumnIndex("matterName")));
                    matterModel.setClientName(cursor.getString(cursor.getColumnIndex("clientName")));
                    matterModel.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    if (favouriteMatters.contains(matterModel.getMatterId())) {
                        matterModels.add(0, matterModel);
                        matterModel.setIsFavourite(true);
                    } else {
                        matterModels.add(matterModel);
                        matterModel.setIsFavourite(false);
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return matterModels;
    }

    /**
     * Same ordering as getAllMatters, plus wipHours; pair it with
     * getAllSecretoryUserFavouriteMatters.
     */
    public ArrayList<MatterModel> getAllSecretoryUserMatters(ArrayList<Long> favouriteMatters) {
        ArrayList<MatterModel> matterModels = new ArrayList<MatterModel>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery("SELECT serverMatterId, matterName, clientName, fileName, wipHours FROM SecretoryUserMatters", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MatterModel matterModel = new MatterModel();
                    matterModel.setMatterId(cursor.getLong(cursor.getColumnIndex("serverMatterId")));
                    matterModel.setMatterName(cursor.getString(cursor.getColumnIndex("matterName")));
                    matterModel.setClientName(cursor.getString(cursor.getColumnIndex("clientName")));
                    matterModel.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    matterModel.setWipHours(cursor.getString(cursor.getColumnIndex("wipHours")));
                    if (favouriteMatters.contains(matterModel.getMatterId())) {
                        matterModels.add(0, matterModel);
                        matterModel.setIsFavourite(true);
                    } else {
                        matterModels.add(matterModel);
                        matterModel.setIsFavourite(false);
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return matterModels;
    }

    /**
     * Returns ids in cursor order, with repeats if an id was added more than once; the list is
     * empty when the table is empty or the query fails.
     */
    public ArrayList<Long> getAllFavouriteMatters() {
        ArrayList<Long> favouriteMatterIds = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery("SELECT serverMatterId FROM FavouriteMatters", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    favouriteMatterIds.add(cursor.getLong(cursor.getColumnIndex("serverMatterId")));
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return favouriteMatterIds;
    }

    /**
     * Source of the favourite list for getAllTMRMMatters.
     */
    public ArrayList<Long> getAllTLRMFavouriteMatters() {
        ArrayList<Long> favouriteMatterIds = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery("SELECT serverMatterId FROM TLRMFavouriteMatters", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    favouriteMatterIds.add(cursor.getLong(cursor.getColumnIndex("serverMatterId")));
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return favouriteMatterIds;
    }

    /**
     * Source of the favourite list for getAllSecretoryUserMatters.
     */
    public ArrayList<Long> getAllSecretoryUserFavouriteMatters() {
        ArrayList<Long> favouriteMatterIds = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery("SELECT serverMatterId FROM SecretoryUserFavouriteMatters", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    favouriteMatterIds.add(cursor.getLong(cursor.getColumnIndex("serverMatterId")));
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return favouriteMatterIds;
    }

    /**
     * Returns an open cursor, or null after a logged exception, and the caller must close it.
     * Since isLegal is an int, only a number can be appended to the SQL.
     */
    public Cursor getKCOResources(int isLegal) {
        Cursor cursor = null;
        String sql = "SELECT serverResourceId, resourceName, email, isLegal FROM Resources WHERE isLegal = " + isLegal;
        // 2 selects every resource regardless of the legal flag
        if(isLegal == GeneralUtilities.ALL_RESOURCES) {
            sql = "SELECT serverResourceId, resourceName, email, isLegal FROM Resources";
        }
        try {
            cursor = mDb.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Exceptions are logged and give a null return.
     * checkedIn is not among the selected columns. The caller must close the cursor.
     */
    public Cursor getAllHotDeskReminders() {
        // Rows come back in no stated order because there is no ORDER BY.
        Cursor cursor = null;
        String sql = "SELECT reminderId, bookingMasterId, bookingId, reminderTime, reminderType, reminderTitle, reminderMessage FROM HotDeskReminders";
        try {
            cursor = mDb.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * The result has no reminderId column, because the caller already holds it. An exception is
     * neither logged nor rethrown; the method just returns null.
     */
    public Cursor getHotDeskRemindersById(int reminderId) {
        Cursor cursor = null;
        String sql = "SELECT bookingMasterId, bookingId, reminderTime, reminderType, reminderTitle, reminderMessage FROM HotDeskReminders WHERE reminderId = " + reminderId;
        try {
            cursor = mDb.rawQuery(sql, null);
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * Can return more than one row, since nothing stops two reminders from sharing a booking id
     * and type. Errors yield a null cursor with nothing logged.
     */
    public Cursor getHotDeskReminderOfType(String bookingId, String reminderType) {
        Cursor cursor = null;
        String sql = "SELECT reminderId, bookingMasterId, bookingId, reminderTime, reminderType, reminderTitle, reminderMessage FROM HotDeskReminders WHERE bookingId = ? AND reminderType = ?";
        try {
            cursor = mDb.rawQuery(sql, new String[]{String.valueOf(bookingId), String.valueOf(reminderType)});
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * Returns every reminder with that master id, whatever its booking id or type; the caller must
     * close the cursor.
     */
    public Cursor getHotDeskRemindersByBookingMasterId(String hotDeskBookingMasterId) {
        Cursor cursor = null;
        String sql = "SELECT reminderId, bookingMasterId, bookingId, reminderTime, reminderType, reminderTitle, reminderMessage FROM HotDeskReminders WHERE bookingMasterId = ?";
        try {
            cursor = mDb.rawQuery(sql, new String[]{String.valueOf(hotDeskBookingMasterId)});
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * The caller must close the returned cursor, which is null only after a logged exception.
     */
    public Cursor getResourcesAndTeams() {
        Cursor cursor = null;
        String sql = "SELECT serverId, name, type, ids FROM ResourcesAndTeams";
        try {
            cursor = mDb.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Counts every row, so a caller can tell whether the table has been filled yet.
     */
    public long getResourcesAndTeamsCount(){
        return DatabaseUtils.queryNumEntries(mDb,"ResourcesAndTeams");
    }

    /**
     * Unlike getKCOResources and deleteResources, this has no ALL_RESOURCES case: the value is
     * always used as an equality filter on isLegal.
     */
    public long getResourceCount(int isLegal){
        return DatabaseUtils.queryNumEntries(mDb,"Resources", "isLegal = " + isLegal);
    }

    /**
     * getLong returns 0 for a NULL column, so a ledger stored without a sub-account id reads back
     * with 0 there.
     */
    public ArrayList<OfficeLedgerModel> getAllOfficeLedgers() {
        ArrayList<OfficeLedgerModel> officeLedgerModels = new ArrayList<OfficeLedgerModel>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery("SELECT accountId, subAccountId, subSubAccountId, ledger, subLedger, subSubLedger FROM OfficeLedgers", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    OfficeLedgerModel officeLedgerModel = new OfficeLedgerModel();
                    // Each getColumnIndex is looked up again for every row; the result is the same
                    // each time because the select list is fixed.
                    officeLedgerModel.setAccountId(cursor.getLong(cursor.getColumnIndex("accountId")));
                    officeLedgerModel.setSubAccountId(cursor.getLong(cursor.getColumnIndex("subAccountId")));
                    officeLedgerModel.setSubSubAccountId(cursor.getLong(cursor.getColumnIndex("subSubAccountId")));
                    officeLedgerModel.setLedger(cursor.getString(cursor.getColumnIndex("ledger")));
                    officeLedgerModel.setSubLedger(cursor.getString(cursor.getColumnIndex("subLedger")));
                    officeLedgerModel.setSubSubLedger(cursor.getString(cursor.getColumnIndex("subSubLedger")));
                    officeLedgerModels.add(officeLedgerModel);
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return officeLedgerModels;
    }

    /**
     * Returns the server ids and details in cursor order; an empty table or a failed query gives
     * an empty list.
     */
    public ArrayList<CostCenter> getAllCostCenters() {
        ArrayList<CostCenter> costCenters = new ArrayList<CostCenter>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery("SELECT serverCostCenterId, costCenterDetails FROM CostCenters", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    CostCenter costCenter = new CostCenter();
                    costCenter.setCostCenterId(cursor.getLong(cursor.getColumnIndex("serverCostCenterId")));
                    costCenter.setCostCenterDetails(cursor.getString(cursor.getColumnIndex("costCenterDetails")));
                    costCenters.add(costCenter);
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return costCenters;
    }

    /**
     * Sorted by title using SQLite's default binary collation, which is case-sensitive, so "Zeta"
     * sorts before "alpha". The caller must close the cursor.
     */
    public Cursor getAllDesignations() {
        Cursor cursor = null;
        String sql = "SELECT designationId, designationTitle FROM Designations ORDER BY designationTitle ASC";
        try {
            cursor = mDb.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * DELETE FROM keeps the AUTOINCREMENT counter, so rows added afterwards get local ids that
     * continue from the old maximum instead of starting again at 1.
     */
    public void deleteAllMatters() {
        mDb.execSQL("DELETE FROM Matters");
    }

    public void deleteAllTlRmMatters() {
        mDb.execSQL("DELETE FROM TLRMMatters");
    }

    public void deleteAllSecretoryUserMatters() {
        mDb.execSQL("DELETE FROM SecretoryUserMatters");
    }

    /**
     * Clears all favourite marks for the Matters list; the matter rows themselves stay.
     */
    public void deleteAllFavouriteMatters() {
        mDb.execSQL("DELETE FROM FavouriteMatters");
    }

    public void deleteAllTLRMFavouriteMatters() {
        mDb.execSQL("DELETE FROM TLRMFavouriteMatters");
    }

    public void deleteAllSecretoryUserFavouriteMatters() {
        mDb.execSQL("DELETE FROM SecretoryUserFavouriteMatters");
    }

    /**
     * Paired with addTaskType for a full refresh of the list.
     */
    public void deleteAllTaskTypes() {
        mDb.execSQL("DELETE FROM TaskTypes");
    }

    public void deleteAllExpenseTypes() {
        mDb.execSQL("DELETE FROM ExpenseTypes");
    }

    /**
     * Removes every row with that server id, including repeats. Because the id is a long, the
     * concatenated clause holds only a number.
     */
    public void deleteFavouriteMatter(long favouriteMatterId){
        mDb.delete("FavouriteMatters", "serverMatterId = " + favouriteMatterId, null);
    }

    public void deleteTLRMFavouriteMatter(long favouriteMatterId){
        mDb.delete("TLRMFavouriteMatters", "serverMatterId = " + favouriteMatterId, null);
    }

    public void deleteSecretoryUserFavouriteMatter(long favouriteMatterId){
        mDb.delete("SecretoryUserFavouriteMatters", "serverMatterId = " + favouriteMatterId, null);
    }

    /**
     * Clears the whole ledger hierarchy at once, since all three levels share each row.
     */
    public void deleteAllLedgers() {
        mDb.execSQL("DELETE FROM OfficeLedgers");
    }

    public void deleteAllCostCenters() {
        mDb.execSQL("DELETE FROM CostCenters");
    }

    /**
     * Designations must be cleared before the same ids are added again, because their ids are
     * primary keys.
     */
    public void deleteAllDesignations() {
        mDb.execSQL("DELETE FROM Designations");
    }

    /**
     * ALL_RESOURCES clears the whole table; any other value removes only rows whose isLegal equals
     * it, leaving the others in place.
     */
    public void deleteResources(int isLegal) {
        if (isLegal == GeneralUtilities.ALL_RESOURCES) {
            mDb.execSQL("DELETE FROM Resources");
        } else {
            mDb.delete("Resources", "isLegal = " + isLegal, null);
        }
    }

    public void deleteAllResourcesAndTeams() {
        mDb.execSQL("DELETE FROM ResourcesAndTeams");
    }

    /**
     * Removes every reminder type for that booking at once; a null id matches only the literal
     * text "null", as in updateReminderForCheckedIn.
     */
    public void deleteHotDeskRemindersByBookingId(String bookingId){
        mDb.delete("HotDeskReminders", "bookingId = ?", new String[]{String.valueOf(bookingId)});
    }

    /**
     * Removes reminders for every booking under the master id, which can be more than
     * deleteHotDeskRemindersByBookingId would remove.
     */
    public void deleteHotDeskRemindersByMasterId(String hotDeskBookingMasterId){
        mDb.delete("HotDeskReminders", "bookingMasterId = ?", new String[]{String.valueOf(hotDeskBookingMasterId)});
    }

    /**
     * Takes the local reminderId that addHotDeskReminder returned and that getAllHotDeskReminders
     * exposes; an id that is not present deletes nothing.
     */
    public void deleteHotDeskReminder(int reminderId){
        mDb.delete("HotDeskReminders", "reminderId = " + reminderId, null);
    }

}
