package com.dranera;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ListFragment;

import com.dranera.com.dranera.model.ListViewElement;
import com.dranera.com.dranera.model.Medicamentos;
import com.dranera.com.dranera.model.MedicamentosAdapter;
import com.dranera.dbgestion.GestionDB;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment representing a list of Medicamentos. This fragment also
 * supports tablet devices by allowing list items to be given an 'activated'
 * state upon selection. This helps indicate which item is currently being
 * viewed in a {@link MedicamentoDetailFragment}.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */

public class MedicamentoListFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position. Only used on tablets.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    GestionDB objGestionDB;
    /**
     * Starts empty, so an ORIGEN that matches none of the branches in onCreate gives an empty
     * list. A query may also replace it with null.
     */
    List<ListViewElement> listaElementos = new ArrayList<ListViewElement>();
    /**
     * Built parallel to listaElementos: entry i of one describes entry i of the other.
     * onListItemClick relies on this.
     */
    List<Medicamentos> miLista;
    MedicamentosAdapter customAdapter;

    String pantallaOrigen = "";
    String filtro = "";
    String nombreBuscar = "";
    String descripcionBuscar = "";
    String buscarEn = "";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * The current activated item position. Only used on tablets.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(String id);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {

        @Override
        public void onItemSelected(String id) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MedicamentoListFragment() {
    }

    /**
     * The host must be MedicamentoListActivity with its extras already read, because origin and
     * search fields are pulled from it here rather than from arguments. The host reads the adapter
     * right after inflation, so the adapter must exist by the end of this method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 51, 58, 69)));

        pantallaOrigen = ((MedicamentoListActivity) this.getActivity()).getPantallaOrigen();

        objGestionDB = new GestionDB();
        miLista = new ArrayList<Medicamentos>();

        // These are separate ifs on distinct values, so at most one query runs. The comparison
        // ignores case.
        if (pantallaOrigen.equalsIgnoreCase("ALFABETICO")){
            listaElementos = objGestionDB.obtenerMedicamentosView(this.getActivity());

        }
        if (pantallaOrigen.equalsIgnoreCase("RIESGOLACTANCIA")){
            listaElementos = objGestionDB.obtenerMedicamentosRiesgoLactancia(this.getActivity());

        }

        // Both origins filter by the id that MenuSubCategoria sends as FILTRO.
        if (pantallaOrigen.equalsIgnoreCase("FARMACOLOGICA") || pantallaOrigen.equalsIgnoreCase("PRESENTACION")){
            filtro = ((MedicamentoListActivity) this.getActivity()).getFiltro();
            listaElementos = objGestionDB.obtenerMedicamentosView(this.getActivity(), pantallaOrigen, filtro);

        }

        // SINAB lists the presentations that have a SINAB code; each row's id is its drug's id.
        if (pantallaOrigen.equalsIgnoreCase("SINAB")){
            listaElementos = objGestionDB.obtenerMedicamentosSinab(this.getActivity());

        }

        if (pantallaOrigen.equalsIgnoreCase("ATC")){
            listaElementos = objGestionDB.obtenerMedicamentosATC(this.getActivity());

        }

        if (pantallaOrigen.equalsIgnoreCase("FAVORITOS")){

            listaElementos = objGestionDB.obtenerMedicamentosFavoritos(this.getActivity());

        }
        if (pantallaOrigen.equalsIgnoreCase("BUSCAR")){
            filtro = ((MedicamentoListActivity) this.getActivity()).getFiltro();
            nombreBuscar = ((MedicamentoListActivity) this.getActivity()).getNombreBuscar();
            descripcionBuscar = ((MedicamentoListActivity) this.getActivity()).getDescripcionBuscar();
            buscarEn = ((MedicamentoListActivity) this.getActivity()).getBuscarEn();
            listaElementos = objGestionDB.buscar(this.getActivity(), nombreBuscar, descripcionBuscar, buscarEn);

        }

        // A null result leaves miLista empty, so the adapter shows no rows.
        if (listaElementos!=null){
            for (int i=0; i < listaElementos.size(); i++) {

                // Every row gets the same icon, whatever the origin.
                miLista.add(new Medicamentos(listaElementos.get(i).getTituloElemento(),
                            listaElementos.get(i).getSubTituloElemento(), R.drawable.farmacologico));

            }
        }

        customAdapter = new MedicamentosAdapter(getActivity(), R.layout.elementolista, miLista);
            setListAdapter(customAdapter);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
                                long id) {
        super.onListItemClick(listView, view, position, id);
        // position counts rows of the filtered view. indexOf maps the row back to its index in the
        // full miLista, and through the parallel lists to its id. With two equal entries it
        // resolves to the first, and an item absent from miLista gives -1.
        int posicionGeneral = miLista.indexOf(customAdapter.getFilteredData().get(position));



        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected(listaElementos.get(posicionGeneral).getIdElemento());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real position is saved, so onViewCreated restores nothing when no row was
        // activated.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

    /**
     * INVALID_POSITION unchecks the previously activated row, and any other value checks the new
     * one. Either way the value is kept for onSaveInstanceState.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    /**
     * Filter.filter runs asynchronously, so the adapter shows the result only after this returns.
     */
    public void filtrarLista(CharSequence cs) {
        customAdapter.getFilter().filter(cs);
    }

    /**
     * Null until onCreate has run.
     */
    public MedicamentosAdapter getCustomAdapter() {
        return customAdapter;
    }

}
