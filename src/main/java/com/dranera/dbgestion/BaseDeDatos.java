package com.dranera.dbgestion;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file shipped in assets and copies it into the databases folder on first
 * use. onCreate is empty because the schema comes from that file.
 */
public class BaseDeDatos extends SQLiteOpenHelper {

    // Path hacia la base de datos: la carpeta databases del contexto con que se crea el helper
    public static String DB_PATH = "/data/data/com.dranera/databases/";

    // Nombre de la base de datos que se leerá desde la carpeta Assets.
    public static String DB_NAME = "medicamentos.s3db";

    // Aquí se guardará la referencia de la base de datos.
    public SQLiteDatabase myDataBase;
    /**
     * Set only by onUpgrade, when the stored version is below DATABASE_VERSION. Nothing here
     * resets it.
     */
    public boolean updating = false;

    private final Context myContext;

    public BaseDeDatos(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        myContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updating = true;
    }

    /**
     * Creará la base de datos usando la clase helper.
     */
    public void createDataBase() throws IOException {

        // Only the file's existence is checked, so a partly copied file also counts as present.
        boolean dbExist = checkDataBase();

        if (dbExist) {
            // La base de datos existe.
            // Se ejecutará SQLiteOpenHelper.getWritableDatabase(), que llama a onUpgrade()
            // si la versión de la base de datos es distinta de DATABASE_VERSION.

            setVersionDB();
            this.getWritableDatabase(); // Ejecuta la actualización de la base de datos del helper.

        } else {
            // La base de datos no existe.
            try {
                // Se copia Base de datos desde assets.
                this.copyDataBase();

            } catch (IOException e) {
                // The IOException becomes an Error, which catch (Exception) blocks do not catch.
                throw new Error("Error copiando database");
            }
        }
    }

    public void setVersionDB() {
        openDataBase();
        // A version of 0 would make the helper call onCreate, which does nothing. Stamping 1 first
        // makes getWritableDatabase call onUpgrade(1, 3) instead.
        if (myDataBase.getVersion() == 0)
            setDatabaseVersion1();
        close();
    }

    /**
     * Comprueba si la base de datos existe
     *
     * @return true si existe, false si no existe.
     */
    private boolean checkDataBase() {
        String myPath = DB_PATH + DB_NAME;

        File archivo = new File(myPath);
        return archivo.exists();

    }

    /**
     * Abre la base de datos.
     */
    public void openDataBase() throws SQLException {

        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Each call runs createDataBase and opens a new connection, separate from myDataBase; the
     * caller must close it.
     */
    public SQLiteDatabase getDataBase(){
        try {
            createDataBase();
        } catch (IOException ioe) {
            throw new Error("Ha sido imposible crear la Base de Datos");
        }

        String myPath = DB_PATH + DB_NAME;

        SQLiteDatabase myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);

        return  myDataBase;
    }

    /**
     * Cierra la base de datos.
     */
    @Override
    public synchronized void close() {

        // myDataBase stays null if openDataBase never ran.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

/************************************************** VERSION DE LA BASE DE DATOS **************************************************/
    // La nueva versión de la base de datos.
    public static final int DATABASE_VERSION = 3;

    private static File DATABASE_FILE;

    /**
     * Copia la base de datos desde la carpeta assets a la recién creada base
     * de datos en el sistema.
     **/
    private void copyDataBase() throws IOException {

        // Opening through the helper creates the databases folder and a placeholder file. Closing
        // it releases the file before the copy overwrites it.
        this.getReadableDatabase();
        this.close();

        // Se abre el fichero de salida
        OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);

        // Se transfiere los bytes de entrada al fichero de salida
        byte[] buffer = new byte[1024];
        int length;
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // read returns -1 at the end. Each pass writes only the length bytes just read, so the
        // last partial chunk of up to 1024 bytes is copied exactly.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);

        }

        myInput.close();
        myOutput.flush();
        myOutput.close();


        // Stamping DATABASE_VERSION right after the copy means a fresh copy never triggers
        // onUpgrade.
        setDatabaseVersion();
    }

    /**
     * Crear o actualiza el numero de versión de la base de datos.
     */
    private void setDatabaseVersion() {
        DATABASE_FILE = myContext.getDatabasePath(DB_NAME);

        SQLiteDatabase database = null;

        try {
            database = SQLiteDatabase.openDatabase(DATABASE_FILE.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

            database.execSQL("PRAGMA user_version = " + DATABASE_VERSION);

        } catch (SQLiteException e) {
            if (database != null) {
                if (database.isOpen()) {
                    database.close();
                }
            }
        } finally {
            if (database != null) {
                if (database.isOpen()) {
                    database.close();
                }
            }
        }
    }

    /**
     * Fija la versión 1 en la base de datos.
     */
    private void setDatabaseVersion1() {
        DATABASE_FILE = myContext.getDatabasePath(DB_NAME);

        SQLiteDatabase database = null;

        try {
            database = SQLiteDatabase.openDatabase(DATABASE_FILE.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

            database.execSQL("PRAGMA user_version = " + 1);

        } catch (SQLiteException e) {
            if (database != null) {
                if (database.isOpen()) {
                    database.close();
                }
            }
        } finally {
            if (database != null) {
                if (database.isOpen()) {
                    database.close();
                }
            }
        }
    }

}
