/*
 * Version-2 upgrade hook that receives an SQLiteDatabase and makes no changes.
 */
package com.dranera.dbgestion;

import android.database.sqlite.SQLiteDatabase;

public class UpgradeDB {

    public void upGradeV2(SQLiteDatabase dbSQLite){
    }
}
