package com.dranera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dranera.com.dranera.model.ListViewElement;
import com.dranera.com.dranera.model.MedicamentosAdapter;

import java.util.List;

/**
 * An activity representing a list of Medicamentos. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link MedicamentoDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link MedicamentoListFragment} and the item details (if present) is a
 * {@link MedicamentoDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link MedicamentoListFragment.Callbacks} interface to listen for item
 * selections.
 */
public class MedicamentoListActivity extends AppCompatActivity implements MedicamentoListFragment.Callbacks {

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;
    String pantallaOrigen = "";
    String filtro = "";
    String nombreBuscar = "";
    String descripcionBuscar = "";
    String buscarEn = "";

    EditText busqueda;
    List<ListViewElement> listaElementos;
    MedicamentosAdapter customAdapter;
    /**
     * Reads the extras before setContentView because inflating the layout creates the list
     * fragment, and its onCreate pulls ORIGEN, FILTRO and the search fields back through the
     * getters below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // ORIGEN must be present because the title lowercases it. A key the caller did not send
        // comes back null and replaces the empty-string default, which happens with FILTRO and the
        // search keys when launched from the main menu.
        Bundle extras = getIntent().getExtras();
        pantallaOrigen = extras.getString("ORIGEN");
        filtro = extras.getString("FILTRO");
        nombreBuscar = extras.getString("NOMBREBUSCAR");
        descripcionBuscar = extras.getString("DESCRIPCIONBUSCAR");
        buscarEn = extras.getString("BUSCAREN");



        getSupportActionBar().setTitle("Medicamentos - " +  pantallaOrigen.toLowerCase());

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));


        // After this call the fragment medicamento_list exists and has built its adapter, so the
        // lookups below must come after it.
        setContentView(R.layout.activity_medicamento_list);

        MedicamentoListFragment fragmento = (MedicamentoListFragment)getSupportFragmentManager().findFragmentById(R.id.medicamento_list);
        customAdapter = fragmento.getCustomAdapter();
        busqueda = findViewById(R.id.editTextBuscarMedicamentoList);

        // Holds the fragment's unfiltered list, which the fragment builds once in its onCreate.
        listaElementos =fragmento.listaElementos;

        busqueda.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                // Each change refilters the fragment's adapter. Item clicks map the filtered row
                // back to the full list to find its id.
                fragmento.filtrarLista(cs);


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });
        // mTwoPane stays false otherwise, and onItemSelected then starts a separate detail
        // activity.
        if (findViewById(R.id.medicamento_detail_container) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the activity should be
            // in two-pane mode.
            mTwoPane = true;

            // In two-pane mode, list items should be given the
            // 'activated' state when touched.
            fragmento.setActivateOnItemClick(true);

        }
    }

    /**
     * Callback method from {@link MedicamentoListFragment.Callbacks} indicating
     * that the item with the given ID was selected.
     */
    @Override
    public void onItemSelected(String id) {
        // Both branches pass the same keys: item_id, ORIGEN and BUSCAREN. FILTRO and the name and
        // description searches are not forwarded.
        if (mTwoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putString("item_id", id);
            Log.e("IdMedicamentoMD", id);
            arguments.putString("ORIGEN", pantallaOrigen);
            arguments.putString("BUSCAREN", buscarEn);
            MedicamentoDetailFragment fragment = new MedicamentoDetailFragment();
            fragment.setArguments(arguments);
            // replace keeps a single detail fragment in the container, so selecting another item
            // swaps it instead of stacking a new one.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.medicamento_detail_container, fragment)
                    .commit();

        } else {
            // In single-pane mode, simply start the detail activity
            // for the selected item ID.
            Intent detailIntent = new Intent(this, MedicamentoDetailActivity.class);
            detailIntent.putExtra("item_id", id);
            detailIntent.putExtra("ORIGEN", pantallaOrigen);
            detailIntent.putExtra("BUSCAREN", buscarEn);
            startActivity(detailIntent);
        }
    }
    /**
     * The fragment reads these once in its onCreate, so calling a setter afterwards does not
     * reload the list.
     */
    public String getPantallaOrigen() {
        return pantallaOrigen;
    }

    public void setPantallaOrigen(String pantallaOrigen) {
        this.pantallaOrigen = pantallaOrigen;
    }

    public String getFiltro() {
        return filtro;
    }

    public void setFiltro(String filtro) {
        this.filtro = filtro;
    }

    public String getNombreBuscar() {
        return nombreBuscar;
    }

    public void setNombreBuscar(String nombreBuscar) {
        this.nombreBuscar = nombreBuscar;
    }

    public String getDescripcionBuscar() {
        return descripcionBuscar;
    }

    public void setDescripcionBuscar(String descripcionBuscar) {
        this.descripcionBuscar = descripcionBuscar;
    }

    public String getBuscarEn() {
        return buscarEn;
    }

    public void setBuscarEn(String buscarEn) {
        this.buscarEn = buscarEn;
    }

    /**
     * Null until onCreate has found the search box.
     */
    public EditText getBusqueda() {
        return busqueda;
    }

}
