/*
 * Shows the full record of one medication and supports searching inside it. onCreate reads the
 * item id, the origin screen and the list of sections to search, and colors the action bar.
 * onCreateView inflates the layout, binds a title and body TextView for each section, and fills
 * them through iniciarPantalla from GestionDB. It then sets the favorite button icon and, for
 * searches, hides sections through ocultarBusqueda. obtenerPosicionElemento highlights a term in
 * titles and bodies and returns a y-coordinate to scroll to; it needs the views bound in
 * onCreateView and the detalle loaded by iniciarPantalla.
 */
package com.dranera;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dranera.com.dranera.model.MedicamentoDetalle;
import com.dranera.dbgestion.GestionDB;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a single Medicamento detail screen.
 */
public class MedicamentoDetailFragment extends Fragment
{
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * Kept after onCreateView so that iniciarPantalla can look up the name title view inside the
     * inflated layout.
     */
    View rootView;
    ScrollView sv;
    /**
     * Item id taken from ARG_ITEM_ID. It stays null when that argument is absent, and then
     * iniciarPantalla fills nothing and the favorite icon is set to off.
     */
    private String medicamentoRecibido;
    GestionDB objGestionDB;
    /**
     * Set by iniciarPantalla on each call. obtenerPosicionElemento calls its getters without a
     * null check, so it can run only after a load that found the medication.
     */
    MedicamentoDetalle detalle;
    /**
     * Empty unless the ORIGEN argument is present; only the value "BUSCAR" turns on section
     * filtering in onCreateView.
     */
    String pantallaOrigen = "";
    /**
     * Section names to keep visible when arriving from a search. ocultarBusqueda tests it by
     * substring, so its exact spelling decides which sections appear.
     */
    String buscarEn = "";
    FloatingActionButton fab;
    
    /**
     * Single name view bound in onCreateView; iniciarPantalla writes the name to a different view
     * id looked up from rootView.
     */
    TextView tvNombreMedicamento;
    TextView tvTituloPresentacion, tvDescPresentacion;
    TextView tvTituloRestriccionUso, tvDescRestriccionUso;
    TextView tvTituloIndicaciones, tvDescIndicaciones;
    TextView tvTituloContraindicaciones, tvDescContraindicaciones;
    TextView tvTituloPrecauciones, tvDescPrecauciones;
    TextView tvTituloAdversos, tvDescAdversos;
    /**
     * Bound to the special-population views; the body holds both the pregnancy and the lactation
     * text.
     */
    TextView tvTituloEmbarazo, tvDescEmbarazo;
    TextView tvTituloInteracciones, tvDescInteracciones;
    TextView tvTituloDosificacion, tvDescDosificacion;
    /**
     * Category body has no title pair here and is never hidden by ocultarBusqueda.
     */
    TextView tvDescCategoria;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MedicamentoDetailFragment() {
    }

    /**
     * Runs before onCreateView, so the id, origin and section fields are set before
     * iniciarPantalla reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        // Casts the host to AppCompatActivity and uses its support action bar directly, so the
        // host must be an AppCompatActivity that has one.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

        // Opaque RGB 51, 58, 69, which is hex 333a45, the same shade used to highlight title
        // matches in obtenerPosicionElemento.
        ColorDrawable colorDrawable = new ColorDrawable(Color.argb(255, 51, 58, 69));
        actionBar.setBackgroundDrawable(colorDrawable);
        
        objGestionDB = new GestionDB();
        // getArguments() is dereferenced without a check, so the fragment must be created with an
        // argument bundle; absent keys leave the field defaults in place.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            medicamentoRecibido = getArguments().getString(ARG_ITEM_ID);
        }
        if (getArguments().containsKey("ORIGEN")) {
        	pantallaOrigen = getArguments().getString("ORIGEN");
        }
        if (getArguments().containsKey("BUSCAREN")) {
        	buscarEn = getArguments().getString("BUSCAREN");
        }
    }

    /**
     * Views are bound before iniciarPantalla because it writes to each of them, and rootView must
     * already be assigned for its name lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.fragment_medicamento_detail, container, false);

        tvTituloPresentacion = rootView.findViewById(R.id.textViewPresentacion);
    	tvDescPresentacion = rootView.findViewById(R.id.TextViewDetallePresentacion);
    	tvTituloRestriccionUso = rootView.findViewById(R.id.textViewRestriccionUso);
    	tvDescRestriccionUso = rootView.findViewById(R.id.TextViewDetalleRestriccionUso);
    	tvTituloIndicaciones = rootView.findViewById(R.id.textViewIndicaciones);
    	tvDescIndicaciones = rootView.findViewById(R.id.TextViewDetalleIndicaciones);
    	tvTituloContraindicaciones = rootView.findViewById(R.id.textViewContraindicaciones);
    	tvDescContraindicaciones = rootView.findViewById(R.id.TextViewDetalleContraindicaciones);
    	tvTituloPrecauciones = rootView.findViewById(R.id.textViewPrecauciones);
    	tvDescPrecauciones = rootView.findViewById(R.id.TextViewDetallePrecauciones);
    	tvTituloAdversos = rootView.findViewById(R.id.textViewAdversos);
    	tvDescAdversos = rootView.findViewById(R.id.TextViewDetalleAdversos);
    	tvTituloEmbarazo = rootView.findViewById(R.id.textViewPoblacionEspecial);
    	tvDescEmbarazo = rootView.findViewById(R.id.TextViewDetallePoblacionEspecial);
    	tvTituloInteracciones = rootView.findViewById(R.id.textViewInteracciones);
    	tvDescInteracciones = rootView.findViewById(R.id.TextViewDetalleInteracciones);
    	tvTituloDosificacion = rootView.findViewById(R.id.textViewDosificacion);
    	tvDescDosificacion = rootView.findViewById(R.id.TextViewDetalleDosificacion);
    	tvDescCategoria = rootView.findViewById(R.id.TextViewDetalleCategoria);
        
        tvNombreMedicamento = rootView.findViewById(R.id.TextViewNombre);
        sv = rootView.findViewById(R.id.scrollViewDetail);
        
        iniciarPantalla();
        
        fab = rootView.findViewById(R.id.btnFab);
        // esFavorito returns a string, and the medication counts as a favorite only when that
        // string equals the item id; with a null id, String.equals(null) is false, so the off icon
        // is shown.
        String favorito = objGestionDB.esFavorito(getActivity(), medicamentoRecibido);
        if (favorito.equals(medicamentoRecibido)) {
        	fab.setImageResource(R.drawable.favoritoon);
        } else {
        	fab.setImageResource(R.drawable.favoritooff);
        }
        
        // Filtering applies only when the origin is "BUSCAR" and at least one section name was
        // passed; otherwise every section keeps the visibility from the layout.
        if (pantallaOrigen.equals("BUSCAR")) {
        	if (buscarEn != null && !buscarEn.equals("")) {
        		ocultarBusqueda(rootView);
        	}
        }
        

		return rootView;
    }

	/**
	 * Hides all nine title and body pairs, then shows again each pair whose name appears in
	 * buscarEn; the view parameter is not used by the body.
	 */
	public void ocultarBusqueda(View view) {
		tvTituloPresentacion.setVisibility(View.GONE);
		tvDescPresentacion.setVisibility(View.GONE);
		tvTituloRestriccionUso.setVisibility(View.GONE);
		tvDescRestriccionUso.setVisibility(View.GONE);
		tvTituloIndicaciones.setVisibility(View.GONE);
		tvDescIndicaciones.setVisibility(View.GONE);
		tvTituloContraindicaciones.setVisibility(View.GONE);
		tvDescContraindicaciones.setVisibility(View.GONE);
		tvTituloPrecauciones.setVisibility(View.GONE);
		tvDescPrecauciones.setVisibility(View.GONE);
		tvTituloAdversos.setVisibility(View.GONE);
		tvDescAdversos.setVisibility(View.GONE);
		tvTituloEmbarazo.setVisibility(View.GONE);
		tvDescEmbarazo.setVisibility(View.GONE);
		tvTituloInteracciones.setVisibility(View.GONE);
		tvDescInteracciones.setVisibility(View.GONE);
		tvTituloDosificacion.setVisibility(View.GONE);
		tvDescDosificacion.setVisibility(View.GONE);
		
		
		// Sections are revealed by substring test on buscarEn. Indications are looked for as a
		// whole ";"-ended name, so that "CONTRAINDICACIONES;" does not reveal them.
		// Presentation and special population are hidden above and are never revealed here.
		if (buscarEn.contains("ADVERSAS")) {
			tvTituloAdversos.setVisibility(View.VISIBLE);
			tvDescAdversos.setVisibility(View.VISIBLE);
		}
		if (buscarEn.contains("CONTRAINDICACIONES")) {
			tvTituloContraindicaciones.setVisibility(View.VISIBLE);
			tvDescContraindicaciones.setVisibility(View.VISIBLE);
		}
		if (buscarEn.contains("RESTRICCIONES DE USO")) {
			tvTituloRestriccionUso.setVisibility(View.VISIBLE);
			tvDescRestriccionUso.setVisibility(View.VISIBLE);
		}
		// Prefixing ";" lets a name at the very start match. For example, "INDICACIONES;DOSIS;"
		// becomes ";INDICACIONES;DOSIS;", which shows indications and dosage, while
		// "DOSIS;INDICACIONES" has no trailing ";" and leaves indications hidden.
		if ((";" + buscarEn).contains(";INDICACIONES;")) {
			tvTituloIndicaciones.setVisibility(View.VISIBLE);
			tvDescIndicaciones.setVisibility(View.VISIBLE);
		}
		if (buscarEn.contains("INTERACCIONES")) {
			tvTituloInteracciones.setVisibility(View.VISIBLE);
			tvDescInteracciones.setVisibility(View.VISIBLE);
		}
		if (buscarEn.contains("PRECAUCIONES")) {
			tvTituloPrecauciones.setVisibility(View.VISIBLE);
			tvDescPrecauciones.setVisibility(View.VISIBLE);
		}
		// The dosage pair is revealed by the word "DOSIS", not by its title text "DOSIFICACION".
		if (buscarEn.contains("DOSIS")) {
			tvTituloDosificacion.setVisibility(View.VISIBLE);
			tvDescDosificacion.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Checks each section twice: once for the upper-cased term inside the fixed title label, and
	 * once for the term inside the body text. On each hit it records the window y of that
	 * section's title and rewrites the matching view with highlight markup. textoBuscado must be
	 * non-null. An empty term is contained in every label and text, so every section is recorded.
	 * The return value comes from the recorded positions relative to posicionActual.
	 */
	public int obtenerPosicionElemento(String textoBuscado, int posicionActual){
		int minimo = 0;
		// One buffer is reused for every getLocationInWindow call; only index 1, the vertical
		// coordinate, is copied into the list each time.
		int[] posicion = new int[2];
		String textoBuscadoMayusculas = textoBuscado.toUpperCase();
		
		// Filled in fixed section order, not sorted. A section can add two entries with the same
		// y, one for a title hit and one for a body hit.
		List<Integer> posicionesElementos = new ArrayList<>();
		
		// Title match checks whether the term is part of the label. For example, "pres" becomes
		// "PRES", which is inside "PRESENTACION", so that title is recorded and its "PRES" is
		// colored.
		if ("PRESENTACION".contains(textoBuscadoMayusculas)) {
			tvTituloPresentacion.getLocationInWindow(posicion);
			posicionesElementos.add(posicion[1]);
			tvTituloPresentacion.setText(Html.fromHtml("PRESENTACION".replace(textoBuscadoMayusculas, "<font color='#333a45'>" + textoBuscadoMayusculas + "</font>")));
		}
    	
		// Body tests lowercase the stored text but compare it with the term as given, so only a
		// lower-case term matches here. replace is case-sensitive, so markup is inserted only
		// where the text has the term in exactly that case.
		if (objGestionDB.obtenerPresentacionMedicamento(getActivity(), medicamentoRecibido).toLowerCase().contains(textoBuscado)) {
			tvTituloPresentacion.getLocationInWindow(posicion);
			posicionesElementos.add(posicion[1]);
			// The text is fetched from the database a second time to build the highlighted body;
			// any exception while building shows N/A instead.
			try {
        		String mensajePrincipal = "<html><body style='text-align:justify;background:#FFFFFF'>" + objGestionDB.obtenerPresentacionMedicamento(getActivity(), 
    					medicamentoRecibido).replace(textoBuscado, 
    					"<span style='background:blue'>" + textoBuscado + "</span>") + "</body></Html>";

        		tvDescPresentacion.setText(Html.fromHtml(mensajePrincipal));
    		} catch (Exception e) {
    			tvDescPresentacion.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    		}
		}
		
		// Unlike the other bodies, the category test lowercases both sides, and it records the
		// position of the category body itself rather than a title.
		if (detalle.getNombreCategoria().toLowerCase().contains(textoBuscado.toLowerCase())) {
			tvDescCategoria.getLocationInWindow(posicion);
			posicionesElementos.add(posicion[1]);
			String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
			cadena += !detalle.getNombreCategoria().equals("") ? detalle.getNombreCategoria().replace(textoBuscado,
					"<span style='background:blue'>" + textoBuscado + "</span>") : "N/A";
			cadena += "</body></Html>";
			tvDescCategoria.setText(Html.fromHtml(cadena));
		}
    	
    	if ("RESTRICCIONES DE USO".contains(textoBuscadoMayusculas)) {
    		tvTituloRestriccionUso.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		// Title hits in this and the following sections get a 333a45 background span instead
    		// of the font color used for the presentation title.
    		tvTituloRestriccionUso.setText(Html.fromHtml("RESTRICCIONES DE USO".replace(textoBuscadoMayusculas, "<span style='background:#333a45'>" + textoBuscadoMayusculas + "</span>")));
    	}
    	// For a body hit the title's position is recorded, so the scroll target is the section
    	// header rather than the matching line.
    	if (detalle.getRestriccionUso().toLowerCase().contains(textoBuscado)) {
    		tvTituloRestriccionUso.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
    		cadena += !detalle.getRestriccionUso().equals("") ? detalle.getRestriccionUso().replace(textoBuscado,
                		"<span style='background:blue'>" + textoBuscado + "</span>") : "N/A";
            cadena += "</body></Html>";
            tvDescRestriccionUso.setText(Html.fromHtml(cadena));
    	}
    	
    	if ("INDICACIONES".contains(textoBuscadoMayusculas)) {
    		tvTituloIndicaciones.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		tvTituloIndicaciones.setText(Html.fromHtml("INDICACIONES".replace(textoBuscadoMayusculas, "<span style='background:#333a45'>" + textoBuscadoMayusculas + "</span>")));
    	}
    	if (detalle.getIndicaciones().toLowerCase().contains(textoBuscado)) {
    		tvTituloIndicaciones.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
    		cadena += !detalle.getIndicaciones().equals("") ? detalle.getIndicaciones().replace(textoBuscado,
                		"<span style='background:blue'>" + textoBuscado + "</span>") : "N/A";
            cadena += "</body></Html>";
            tvDescIndicaciones.setText(Html.fromHtml(cadena));
    	}
    	
    	if ("CONTRAINDICACIONES".contains(textoBuscadoMayusculas)) {
    		tvTituloContraindicaciones.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		tvTituloContraindicaciones.setText(Html.fromHtml("CONTRAINDICACIONES".replace(textoBuscadoMayusculas, "<span style='background:#333a45'>" + textoBuscadoMayusculas + "</span>")));
    	}
    	if (detalle.getContraindicaciones().toLowerCase().contains(textoBuscado)) {
    		tvTituloContraindicaciones.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
    		cadena += !detalle.getContraindicaciones().equals("") ? detalle.getContraindicaciones().replace(textoBuscado,
                		"<span style='background:blue'>" + textoBuscado + "</span>") : "N/A";
            cadena += "</body></Html>";
            tvDescContraindicaciones.setText(Html.fromHtml(cadena));
    	}
    	
    	if ("PRECAUCIONES".contains(textoBuscadoMayusculas)) {
    		tvTituloPrecauciones.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		tvTituloPrecauciones.setText(Html.fromHtml("PRECAUCIONES".replace(textoBuscadoMayusculas, "<span style='background:#333a45'>" + textoBuscadoMayusculas + "</span>")));
    	}
    	if (detalle.getPrecauciones().toLowerCase().contains(textoBuscado)) {
    		tvTituloPrecauciones.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
    		cadena += !detalle.getPrecauciones().equals("") ? detalle.getPrecauciones().replace(textoBuscado,
                		"<span style='background:blue'>" + textoBuscado + "</span>") : "N/A";
            cadena += "</body></Html>";
            tvDescPrecauciones.setText(Html.fromHtml(cadena));
    	}
    	
    	if ("EFECTOS ADVERSOS".contains(textoBuscadoMayusculas)) {
    		tvTituloAdversos.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		tvTituloAdversos.setText(Html.fromHtml("EFECTOS ADVERSOS".replace(textoBuscadoMayusculas, "<span style='background:#333a45'>" + textoBuscadoMayusculas + "</span>")));
    	}
    	if (detalle.getEfectosAdversos().toLowerCase().contains(textoBuscado)) {
    		tvTituloAdversos.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
    		cadena += !detalle.getEfectosAdversos().equals("") ? detalle.getEfectosAdversos().replace(textoBuscado,
                		"<span style='background:blue'>" + textoBuscado + "</span>") : "N/A";
            cadena += "</body></Html>";
            tvDescAdversos.setText(Html.fromHtml(cadena));
    	}
    	
    	if ("POBLACION ESPECIAL".contains(textoBuscadoMayusculas)) {
    		tvTituloEmbarazo.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		tvTituloEmbarazo.setText(Html.fromHtml("POBLACION ESPECIAL".replace(textoBuscadoMayusculas, "<span style='background:#333a45'>" + textoBuscadoMayusculas + "</span>")));
    	}
    	// The special-population section matches if either the pregnancy text or the lactation
    	// text contains the term. Both texts are rebuilt under fixed labels, separated by two line
    	// breaks. Each text is highlighted once, on its own, so no span lands inside the labels
    	// or inside another span's markup.
    	if (detalle.getUsoEmbarazo().toLowerCase().contains(textoBuscado) || detalle.getUsoLactancia().toLowerCase().contains(textoBuscado)) {
    		tvTituloEmbarazo.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		String cadena = "Uso en embarazo: ";
    		cadena += !detalle.getUsoEmbarazo().equals("") ? detalle.getUsoEmbarazo().replace(textoBuscado,
                		"<span style='background:#333a45'>" + textoBuscado + "</span>") : "N/A";
    		cadena += "<br>" + "<br>" + "Uso en lactancia: ";
    		cadena += !detalle.getUsoLactancia().equals("") ? detalle.getUsoLactancia().replace(textoBuscado,
                    		"<span style='background:#333a45'>" + textoBuscado + "</span>") : "N/A";
            // A leading line break is placed before the pregnancy label here; iniciarPantalla
            // builds the same body without it.
            tvDescEmbarazo.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>"  + "<br>" + cadena +  "</body></Html>"));
    	}
    	
    	if ("INTERACCIONES".contains(textoBuscadoMayusculas)) {
    		tvTituloInteracciones.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		tvTituloInteracciones.setText(Html.fromHtml("INTERACCIONES".replace(textoBuscadoMayusculas, "<span style='background:#333a45'>" + textoBuscadoMayusculas + "</span>")));
    	}
    	if (detalle.getInteracciones().toLowerCase().contains(textoBuscado)) {
    		tvTituloInteracciones.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
    		// Interactions and dosage bodies use the 333a45 highlight, while the earlier sections
    		// use a blue background span.
    		cadena += !detalle.getInteracciones().equals("") ? detalle.getInteracciones().replace(textoBuscado,
                		"<span style='background:#333a45'>" + textoBuscado + "</span>") : "N/A";
                		cadena += "</body></Html>";
            tvDescInteracciones.setText(Html.fromHtml(cadena));
    	}
    	
    	if ("DOSIFICACION".contains(textoBuscadoMayusculas)) {
    		tvTituloDosificacion.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		tvTituloDosificacion.setText(Html.fromHtml("DOSIFICACION".replace(textoBuscadoMayusculas, "<span style='background:#333a45'>" + textoBuscadoMayusculas + "</span>")));
    	}
    	if (detalle.getDosificacion().toLowerCase().contains(textoBuscado)) {
    		tvTituloDosificacion.getLocationInWindow(posicion);
    		posicionesElementos.add(posicion[1]);
    		String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
    		cadena += !detalle.getDosificacion().equals("") ? detalle.getDosificacion().replace(textoBuscado,
                		"<span style='background:#333a45'>" + textoBuscado + "</span>") : "N/A";
    		cadena += "</body></Html>";
            tvDescDosificacion.setText(Html.fromHtml(cadena));
    	}
    	
    	// First match below the current position; otherwise wrap to the first match
    	for (int pos : posicionesElementos) {
			if (pos > posicionActual) {
				minimo = pos;
				break;
			}
		}
    	
    	// When nothing was found above posicionActual, minimo is still 0 and wraps to the first
    	// recorded entry. For example, entries [300, 800, 1200]: at 500 it picks 800, and at 1500
    	// it picks 300. With no entries the current position is kept.
    	if (!posicionesElementos.isEmpty()) {
    		if (minimo < posicionActual) {
    			minimo = posicionesElementos.get(0);
    		}
    	} else {
    		minimo = posicionActual;
    	}
    	
    	// Shifts the target up by 100 so the matched header is not pinned to the top edge.
    	// Continuing the example, 800 returns 700, and an empty search from 500 returns 400.
    	minimo = minimo - 100;
    	
    	return minimo;
	}
	
	/**
	 * Fills the screen from the database for medicamentoRecibido. It does nothing at all when that
	 * id is null, including skipping the zoom step. It also resets all titles to plain white
	 * labels and clears the body backgrounds, which removes highlights left by
	 * obtenerPosicionElemento.
	 */
	public void iniciarPantalla() {
		if (medicamentoRecibido != null) {
    		// Reloaded on every call, so calling again after a search replaces all highlighted
    		// bodies with plain text.
    		detalle = objGestionDB.obtenerMedicamento(getActivity(), medicamentoRecibido);
    		if (detalle != null) {
    			((MedicamentoDetailActivity) getActivity()).getSupportActionBar().setTitle(detalle.getNombre());
    			
    			// The name goes into textViewNombre, wrapped in a white font tag.
    			TextView tvTituloNombre = rootView.findViewById(R.id.textViewNombre);
    			tvTituloNombre.setText(Html.fromHtml("<font color='#FFFFFF'>" + detalle.getNombre() + "</font>"));
    			
    			// Only the presentation lookup is guarded; if it throws, the body shows N/A and
    			// the other sections are still filled.
    			try {
    				String mensajePrincipal = "<html><body style='text-align:justify;background:#FFFFFF'>" + objGestionDB.obtenerPresentacionMedicamento(getActivity(), 
        					medicamentoRecibido) + "</body></Html>";
    				tvDescPresentacion.setText(Html.fromHtml(mensajePrincipal));
    	    	} catch (Exception e) {
    	    		tvDescPresentacion.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    	    	}
    			
    			// Each getter's empty string is shown as N/A. The getters are dereferenced
    			// directly, so they must return non-null strings.
    			String cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
                cadena += !detalle.getRestriccionUso().equals("") ? detalle.getRestriccionUso() : "N/A";
                cadena += "</body></Html>";
                tvDescRestriccionUso.setText(Html.fromHtml(cadena));
                
                cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
                cadena += !detalle.getIndicaciones().equals("") ? detalle.getIndicaciones() : "N/A";
                cadena += "</body></Html>";
                tvDescIndicaciones.setText(Html.fromHtml(cadena));
                
                cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
                cadena += !detalle.getContraindicaciones().equals("") ? detalle.getContraindicaciones() : "N/A";
                cadena += "</body></Html>";
                tvDescContraindicaciones.setText(Html.fromHtml(cadena));
                
                cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
                cadena += !detalle.getPrecauciones().equals("") ? detalle.getPrecauciones() : "N/A";
                cadena += "</body></Html>";
                tvDescPrecauciones.setText(Html.fromHtml(cadena));
                
                cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
                cadena += !detalle.getEfectosAdversos().equals("") ? detalle.getEfectosAdversos() : "N/A";
                cadena += "</body></Html>";
                tvDescAdversos.setText(Html.fromHtml(cadena));
                
                // Pregnancy and lactation are joined under fixed labels with two line breaks
                // between them, and each falls back to N/A on its own.
                cadena = "Uso en embarazo: ";
                cadena += !detalle.getUsoEmbarazo().equals("") ? detalle.getUsoEmbarazo() : "N/A";
        		cadena += "<br>" + "<br>" + "Uso en lactancia: ";
        		cadena += !detalle.getUsoLactancia().equals("") ? detalle.getUsoLactancia() : "N/A";
                tvDescEmbarazo.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>"  + cadena +  "</body></Html>"));
                
                cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
                cadena += !detalle.getInteracciones().equals("") ? detalle.getInteracciones() : "N/A";
                cadena += "</body></Html>";
                tvDescInteracciones.setText(Html.fromHtml(cadena));
                
                cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
                cadena += !detalle.getDosificacion().equals("") ? detalle.getDosificacion() : "N/A";
                cadena += "</body></Html>";
                tvDescDosificacion.setText(Html.fromHtml(cadena));
                
                cadena = "<html><body style='text-align:justify;background:#FFFFFF'>";
                cadena += !detalle.getNombreCategoria().equals("") ? detalle.getNombreCategoria() : "N/A";
                cadena += "</body></Html>";
                tvDescCategoria.setText(Html.fromHtml(cadena));
    			
    		} else {
    			// With no record found, the name and every body except the category show N/A.
    			TextView tvTituloNombre = rootView.findViewById(R.id.textViewNombre);
    			tvTituloNombre.setText("N/A");
    			tvDescPresentacion.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    			tvDescRestriccionUso.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    			tvDescIndicaciones.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    			tvDescContraindicaciones.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    			tvDescPrecauciones.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    			tvDescAdversos.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    			tvDescEmbarazo.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    			tvDescInteracciones.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    			tvDescDosificacion.setText(Html.fromHtml("<html><body style='text-align:justify;background:#FFFFFF'>" + "N/A" + "</body></Html>"));
    		}
    		
    		// Runs for both branches, clearing any background color set on the bodies.
    		tvDescPresentacion.setBackgroundColor(Color.TRANSPARENT);
    		tvDescRestriccionUso.setBackgroundColor(Color.TRANSPARENT);
    		tvDescIndicaciones.setBackgroundColor(Color.TRANSPARENT);
    		tvDescContraindicaciones.setBackgroundColor(Color.TRANSPARENT);
    		tvDescPrecauciones.setBackgroundColor(Color.TRANSPARENT);
    		tvDescAdversos.setBackgroundColor(Color.TRANSPARENT);
    		tvDescEmbarazo.setBackgroundColor(Color.TRANSPARENT);
    		tvDescInteracciones.setBackgroundColor(Color.TRANSPARENT);
    		tvDescDosificacion.setBackgroundColor(Color.TRANSPARENT);
    		tvDescCategoria.setBackgroundColor(Color.TRANSPARENT);
    		// Rewrites every title as its plain white label, which removes the highlight spans
    		// that obtenerPosicionElemento inserted into the titles.
    		tvTituloPresentacion.setText(Html.fromHtml("<font color='#FFFFFF'>" + "PRESENTACION" + "</font>"));
    		tvTituloDosificacion.setText(Html.fromHtml("<font color='#FFFFFF'>" + "DOSIFICACION" + "</font>"));
    		tvTituloAdversos.setText(Html.fromHtml("<font color='#FFFFFF'>" + "EFECTOS ADVERSOS" + "</font>"));
    		tvTituloContraindicaciones.setText(Html.fromHtml("<font color='#FFFFFF'>" + "CONTRAINDICACIONES" + "</font>"));
    		tvTituloEmbarazo.setText(Html.fromHtml("<font color='#FFFFFF'>" + "POBLACION ESPECIAL" + "</font>"));
    		tvTituloRestriccionUso.setText(Html.fromHtml("<font color='#FFFFFF'>" + "RESTRICCIONES DE USO" + "</font>"));
    		tvTituloIndicaciones.setText(Html.fromHtml("<font color='#FFFFFF'>" + "INDICACIONES" + "</font>"));
    		tvTituloInteracciones.setText(Html.fromHtml("<font color='#FFFFFF'>" + "INTERACCIONES" + "</font>"));
    		tvTituloPrecauciones.setText(Html.fromHtml("<font color='#FFFFFF'>" + "PRECAUCIONES" + "</font>"));
    		
    		// Text size is applied after the contents are set, and only when an id was received.
    		configurarZoom();
    	}
	}
	
	/**
	 * Reads the stored text-size preference as a string and parses it, so a missing or non-numeric
	 * value makes Integer.parseInt throw NumberFormatException.
	 */
	protected void configurarZoom() {
		String tamanioTexto = Utilidades.obtenerPreferencias("tamanioTexto", getActivity());
		int tamanio = Integer.parseInt(tamanioTexto);
		
		// Integer division happens before the float conversion, so "80" gives 16 and "84" also
		// gives 16. setTextSize(float) uses scaled-pixel units. Only the ten body views are
		// resized; the titles and name keep their layout size.
		tvDescPresentacion.setTextSize(tamanio / 5);
		tvDescRestriccionUso.setTextSize(tamanio / 5);
		tvDescIndicaciones.setTextSize(tamanio / 5);
		tvDescContraindicaciones.setTextSize(tamanio / 5);
		tvDescPrecauciones.setTextSize(tamanio / 5);
		tvDescAdversos.setTextSize(tamanio / 5);
		tvDescEmbarazo.setTextSize(tamanio / 5);
		tvDescInteracciones.setTextSize(tamanio / 5);
		tvDescDosificacion.setTextSize(tamanio / 5);
		tvDescCategoria.setTextSize(tamanio / 5);
	}
}
