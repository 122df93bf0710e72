/*
 * Supplies Medicamentos rows to a list view and narrows them by a case-insensitive name search.
 * The constructor points both the original and the shown list at the given list. getCount, getItem
 * and getView read only the shown list, while ItemFilter scans the original one. publishResults
 * then replaces the shown list and calls notifyDataSetChanged so the view redraws.
 */
package com.dranera.com.dranera.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranera.R;

import java.util.ArrayList;
import java.util.List;

public class MedicamentosAdapter extends BaseAdapter implements Filterable{

    /**
     * Never reassigned after the constructor, so every search starts again from the full list
     * rather than from the last result.
     */
    private List<Medicamentos> originalData = null;
    private List<Medicamentos> filteredData = null;
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater mInflater;

    public MedicamentosAdapter (Context context, int textViewResourceId, List<Medicamentos> objects) {
        mInflater = LayoutInflater.from(context);
        // Both fields reference the same list object until the first filter result replaces
        // filteredData.
        this.filteredData = objects;
        this.originalData = objects;
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Medicamentos getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when filtering moves it: for
        // example, the third row becomes id 0 if it is the only match.
        return position;
    }

    public Filter getFilter() {
        return mFilter;
    }

    // Filtra los medicamentos cuyo nombre contiene el texto, sin distinguir mayúsculas.
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each name are lowercased, so "asp" matches "Aspirina". An empty
            // query matches every item, since contains("") is always true.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            List<Medicamentos> originalList = originalData;

            int count = originalList.size();
            ArrayList<Medicamentos> nlist = new ArrayList<Medicamentos>(count);
            Medicamentos medicamento ;

            for (int i = 0; i < count; i++) {
                medicamento = originalList.get(i);
                if (medicamento.getNombre().toLowerCase().contains(filterString)) {
                    nlist.add(medicamento);
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredData = (ArrayList<Medicamentos>) results.values;
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the row view it is given and inflates the layout only when there is none to
        // reuse.
        if (convertView == null) {
            //La convertView es la vista que es utilizada para dibujar el listview (en este caso el elementolista.xml)
            convertView = mInflater.inflate(R.layout.elementolista, null);
        }

        Medicamentos medicamentos = getItem(position);

        if (medicamentos != null){
            TextView tituloLista = convertView.findViewById(R.id.tituloLista);
            TextView subTituloLista = convertView.findViewById(R.id.subtituloLista);
            ImageView imagenLista = convertView.findViewById(R.id.imagenLista);

            if (tituloLista != null){
                tituloLista.setText(medicamentos.getNombre());
            }
            if (subTituloLista != null){
                subTituloLista.setText(medicamentos.getDescripcion());
            }
            if (imagenLista != null){
                imagenLista.setImageResource(medicamentos.getIcono());
            }
        }

        return convertView;
    }

    public List<Medicamentos> getFilteredData(){
        return filteredData;
    }
}
