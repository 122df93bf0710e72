package com.dranera;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.dranera.dbgestion.GestionDB;

/**
 * Hosts MedicamentoDetailFragment for one medicamento. The search box scrolls within the
 * fragment's text instead of starting a new search.
 */
public class MedicamentoDetailActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{
    GestionDB objGestionDB;
    String pantallaOrigen = "";
    String idMedicamento = "";
    String buscarEn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicamento_detail);
        objGestionDB = new GestionDB();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fields and the bar are set on every creation, a rotation's included, as the
        // favourite and Up read the fields.
        Bundle bundle = getIntent().getExtras();
        pantallaOrigen = bundle.getString("ORIGEN");
        String nombreMedicamento = bundle.getString("NOMBRE");
        idMedicamento = getIntent().getStringExtra("item_id");
        buscarEn = bundle.getString("BUSCAREN");
        getSupportActionBar().setTitle(nombreMedicamento);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 0, 0, 112)));
        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // The fragment reads these same keys, "item_id", "ORIGEN" and "BUSCAREN", so the key
            // names must stay in step on both sides.
            arguments.putString("item_id",
                    getIntent().getStringExtra("item_id"));
            arguments.putString("ORIGEN", pantallaOrigen);
            arguments.putString("BUSCAREN", buscarEn);

            MedicamentoDetailFragment fragment = new MedicamentoDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.medicamento_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Going up rebuilds the list with the same ORIGEN, so the list returns in the mode it was
        // opened from.
        if (id == android.R.id.home) {
            Intent i = new Intent(this, MedicamentoListActivity.class);
            //Pasar el parametro para definir la lista FAVORITOS/BUSCAR
            i.putExtra("ORIGEN", pantallaOrigen);

            navigateUpTo(i);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the favourite is stored, a new fragment with the same arguments is swapped in so the
     * detail redraws with the updated state. replace, not add, keeps a single fragment in the
     * container.
     */
    public void addFavorito(View v){
        objGestionDB.agregarFavorito(idMedicamento,this);
        Bundle arguments = new Bundle();
        arguments.putString("item_id",
                getIntent().getStringExtra("item_id"));
        arguments.putString("ORIGEN", pantallaOrigen);
        arguments.putString("BUSCAREN", buscarEn);

        MedicamentoDetailFragment fragment = new MedicamentoDetailFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.medicamento_detail_container, fragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_medicamento_detail, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The menu item's action view must be an androidx SearchView, or this cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // listening to search query text change
        searchView.setOnQueryTextListener(this);
        return true;
    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Toast.makeText(this, "Searching for " + "ALGO", Toast.LENGTH_LONG).show();
        }
    }

    public String getPantallaOrigen() {
        return pantallaOrigen;
    }

    public void setPantallaOrigen(String pantallaOrigen) {
        this.pantallaOrigen = pantallaOrigen;
    }

    public String getIdMedicamento() {
        return idMedicamento;
    }

    public void setIdMedicamento(String idMedicamento) {
        this.idMedicamento = idMedicamento;
    }

    public String getBuscarEn() {
        return buscarEn;
    }

    public void setBuscarEn(String buscarEn) {
        this.buscarEn = buscarEn;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // This assumes the container holds a MedicamentoDetailFragment whose sv field is already
        // set.
        MedicamentoDetailFragment fragment = (MedicamentoDetailFragment)
                getSupportFragmentManager().findFragmentById(R.id.medicamento_detail_container);

        //hace y obtiene el desplazamiento a encontrar la palabra
        ScrollView sv = fragment.sv;
        // The current scroll offset is passed in, so the target position is worked out from where
        // the view is now.
        sv.smoothScrollTo(0, fragment.obtenerPosicionElemento(query, sv.getScrollY()));
        // Returning true marks the query as handled, so the SearchView does not launch its own
        // search Intent.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Clearing the query resets the fragment's screen through iniciarPantalla. Returning false
        // leaves the SearchView's default handling in place.
        if(newText == null || newText.equals("")){
            MedicamentoDetailFragment fragment = (MedicamentoDetailFragment)
                    getSupportFragmentManager().findFragmentById(R.id.medicamento_detail_container);
            fragment.iniciarPantalla();
        }
        return false;
    }
}
