/*
 * Search screen for medicines: it fills a name field with autocomplete suggestions taken from the
 * database. It then checks the user's input and hands the search to MedicamentoListActivity as
 * intent extras. The name, the free-text filter and a semicolon-joined list of the checked
 * sections travel as "NOMBREBUSCAR", "DESCRIPCIONBUSCAR" and "BUSCAREN", with "ORIGEN" set to
 * "BUSCAR".
 */
package com.dranera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.com.dranera.model.ListViewElement;
import com.dranera.dbgestion.GestionDB;

import java.util.List;

public class Buscar extends AppCompatActivity {

    /**
     * Created in onCreate and used only there, to load the medicine list for suggestions.
     */
    GestionDB objGestionDB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objGestionDB = new GestionDB();
        setContentView(R.layout.activity_buscar);
        getSupportActionBar().setTitle("Buscar");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));
        AutoCompleteTextView objMedicamentoAutoComplete = findViewById(R.id.editTextBuscarNombre);

        // The whole medicine list is loaded once, on the UI thread, when the screen is created.
        List<ListViewElement> nombres = objGestionDB.obtenerMedicamentosView(this);
        // The array is sized to the list so each title fills one slot in list order; an empty list
        // gives an empty array and no suggestions.
        String[] strMedicamentos = new String[nombres.size()] ;

        int incremento = 0;
        for (ListViewElement element: nombres) {
            strMedicamentos[incremento] = element.getTituloElemento();
            incremento++;
        }

        // The adapter filters these titles as the user types in the name field.
        objMedicamentoAutoComplete.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,strMedicamentos));
    }


    /**
     * Click handler for the search button: reads both text fields again at click time, so it
     * always uses the current input.
     */
    public void irA(View view) {

        String nombreBuscar = ((AutoCompleteTextView)findViewById(R.id.editTextBuscarNombre)).getText().toString();
        String descripcionBuscar = ((EditText)findViewById(R.id.editTextBuscarFiltro)).getText().toString();
        String buscarEn = "";
        // Searching needs at least a name or a filter text. With both empty, nothing is launched
        // and buscarEn stays "".
        if ( (nombreBuscar.equals("") && (descripcionBuscar.equals("")))) {
            Toast.makeText(this, "Debe ingresar un texto o un nombre para buscar",Toast.LENGTH_SHORT).show();
        } else {
            // Each checked box adds its section key with a trailing semicolon, in a fixed order.
            // For example, Adversas and Dosis checked gives "ADVERSAS;DOSIS;".
            buscarEn =  "" +
                    (((CheckBox) findViewById(R.id.checkBoxAdversas)).isChecked() ? "ADVERSAS;" : "") +
                    (((CheckBox) findViewById(R.id.checkBoxContraindicaciones)).isChecked() ? "CONTRAINDICACIONES;" : "") +
                    (((CheckBox) findViewById(R.id.checkBoxIndicaciones)).isChecked() ? "INDICACIONES;" : "") +
                    (((CheckBox) findViewById(R.id.checkBoxInteracciones)).isChecked() ? "INTERACCIONES;" : "") +
                    (((CheckBox) findViewById(R.id.checkBoxPrecauciones)).isChecked() ? "PRECAUCIONES;" : "") +
                    (((CheckBox) findViewById(R.id.checkBoxDosis)).isChecked() ? "DOSIS;" : "");

            Log.e("BUSCAREN",buscarEn);

            // Sections are required only when a filter text is given. A name-only search with no
            // boxes checked still launches, with "BUSCAREN" set to "".
            if (buscarEn.equals("") && (!descripcionBuscar.equals(""))){
                Toast.makeText(this, "Debe seleccionar al menos una opción  para la búsqueda",Toast.LENGTH_SHORT).show();
            }else {
                // The receiving list screen reads these four extras under exactly these key
                // strings.
                Intent intentMedicamentos = new Intent(this, MedicamentoListActivity.class);
                intentMedicamentos.putExtra("ORIGEN", "BUSCAR");
                intentMedicamentos.putExtra("NOMBREBUSCAR", nombreBuscar);
                intentMedicamentos.putExtra("DESCRIPCIONBUSCAR", descripcionBuscar);
                intentMedicamentos.putExtra("BUSCAREN", buscarEn);
                startActivity(intentMedicamentos);
            }
        }

        // These logs run on every path, including when validation stopped the search.
        Log.i("buscando","nombreBuscar: " + nombreBuscar);
        Log.i("buscando","descripcionBuscar: " + descripcionBuscar);
        Log.i("buscando","buscarEn: " + buscarEn);
    }
}
