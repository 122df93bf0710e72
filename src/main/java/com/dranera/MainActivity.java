/*
 * Entry screen that prepares the database and the text-size setting before showing its layout,
 * then routes clicks to other screens. onCreate creates the database through BaseDeDatos. When
 * that object's updating flag is set, it reads the favourites from the current database, deletes
 * the file, creates the database again and writes the favourites back. It then makes sure
 * "tamanioTexto" holds a value, defaulting to "100"; Generalidades and Informacion parse this as
 * the WebView text zoom. irA and mostrarInfo are click handlers that start other activities.
 */
package com.dranera;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.dbgestion.BaseDeDatos;
import com.dranera.dbgestion.GestionDB;

import java.io.File;
import java.io.IOException;

public class MainActivity extends AppCompatActivity{
    GestionDB objGestionDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));

        try {
            BaseDeDatos db = new BaseDeDatos(this);
            db.createDataBase();
            //Si la base de datos fue actualizada, obtengo mis FAVORITOS
            //recrear la base de datos (que se bloquea? al copiar la nueva version)
            //y volver a agregar los favoritos...
            objGestionDB = new GestionDB();

            // The favourites are read before the delete, because deleting the file discards them
            // along with everything else.
            if(db.updating == true){
                String[] arrFavoritos = objGestionDB.getArrayFavoritos(this);
                objGestionDB = null;
                File bdVersion = new File(BaseDeDatos.DB_PATH + BaseDeDatos.DB_NAME);
                // SQLiteDatabase.deleteDatabase removes the database file together with its
                // journal and other auxiliary files.
                SQLiteDatabase.deleteDatabase(bdVersion);

                BaseDeDatos dbNueva = new BaseDeDatos(this);
                dbNueva.createDataBase();

                objGestionDB = new GestionDB();
                // Favourites are reinserted only after dbNueva has created the new file. Doing it
                // earlier would write into the file about to be deleted.
                objGestionDB.insertArrayFavoritos(arrFavoritos, this);
            }

        } catch (IOException e) {
            // An IOException from either createDataBase call lands here. Execution then continues
            // to the preference setup and the layout.
            Toast.makeText(this, "No se PUDO CREAR LA BD!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        String configuracion = Utilidades.obtenerPreferencias("tamanioTexto",this);
        // Only an empty stored value is replaced by "100", and any other value is kept as it is.
        // Later screens pass this value to parseInt.
        if(configuracion.equals("")){
            Utilidades.guardarPreferencias("tamanioTexto","100",this);
        }
        // The layout is set only after the database and preference work, all of which runs on this
        // thread first.
        setContentView(R.layout.activity_main);
    }

    /**
     * Indice opens MenuMedicamentos with "MEDICAMENTOS". Favoritos and Busqueda both send
     * "FAVORITOS" as ORIGEN, to MedicamentoListActivity and Buscar respectively. Herramientas
     * opens Configuracion with no extra.
     */
    public void irA(View v){
        switch(v.getId()){
            case R.id.btnIndice:
                Intent i = new Intent(this, MenuMedicamentos.class);
                i.putExtra("ORIGEN", "MEDICAMENTOS");
                startActivity(i);
                break;
            case R.id.btnFavoritos:
                i = new Intent(this, MedicamentoListActivity.class);
                i.putExtra("ORIGEN", "FAVORITOS");
                startActivity(i);
                break;
            case R.id.btnBusqueda:
                i = new Intent(this, Buscar.class);
                i.putExtra("ORIGEN", "FAVORITOS");
                startActivity(i);
                break;
            case R.id.btnHerramientas:
                i = new Intent(this, Configuracion.class);
                startActivity(i);
                break;
            default:
                // Starts a new MainActivity, whose onCreate runs the database check and the
                // preference default again.
                startActivity(new Intent(this, MainActivity.class));

        }
    }

    /**
     * Opens Informacion, which takes no extras.
     */
    public void mostrarInfo(View v){
        startActivity(new Intent(this, Informacion.class));
    }

}
