/*
 * Reads and writes a medicine catalogue, a favourites list and content pages stored in a local
 * SQLite database, and rebuilds them from a server JSON response. Each method opens a connection
 * with conectarDB and runs its statements. It copies cursor rows into ListViewElement items, a
 * MedicamentoDetalle, a Paginas or a string, then closes the cursor and the connection. The open
 * handle lives in the shared conexOpen field, so calls on one instance must not overlap.
 * agregarFavorito runs esFavorito before its own write, and executeUpdateFTN runs
 * getArrayFavoritos and insertArrayFavoritos so that favourites keep only medicines present in the
 * new catalogue.
 */
package com.dranera.dbgestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dranera.com.dranera.model.ListViewElement;
import com.dranera.com.dranera.model.MedicamentoDetalle;
import com.dranera.com.dranera.model.Paginas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GestionDB {
    private Context contexto;
    /**
     * Handle from the latest conectarDB call. desConectarDB closes it but does not null it, so
     * conectarDB must run again before any further use.
     */
    public SQLiteDatabase conexOpen;
    public String query1 = "";

    /**
     * Builds a new BaseDeDatos on each call and takes the handle it exposes in myDataBase after
     * openDataBase. Any handle already in conexOpen is overwritten, so the methods below pair each
     * call with desConectarDB before connecting again.
     */
    public void conectarDB(Context contexto){
        BaseDeDatos baseDeDatos = new BaseDeDatos(contexto);
        baseDeDatos.openDataBase();
        conexOpen = baseDeDatos.myDataBase;
    }

    /**
     * The null check lets this run before any connection has been made.
     */
    public void desConectarDB(){ if( conexOpen != null){ conexOpen.close(); }}


    /**
     * Lists every presentation that has a SINAB code. Column 1 is "code - name"
     * and column 2 is "presentation concentration". For example, codSinab "123" and nombre "X"
     * give "123 - X". A drug appears once per coded presentation. In SQLite a NULL operand makes
     * the whole || result NULL.
     */
    public List<ListViewElement> obtenerMedicamentosSinab(Context contextoMenu){
        List listContent = new ArrayList();

        ListViewElement c;
        // The connection opened here is closed at the end of the method, after the cursor.
        conectarDB(contextoMenu);
        String sql = "select b.idMedicamento,a.codSinab||' - '|| b.nombre medicamento,c.presentacion||' '||c.concentracion pres from presentacion_medicamento a " +
                "join medicamento b on a.idMedicamento = b.idMedicamento " +
                "join presentacion c on a.idPresentacion = c.idPresentacion " +
                "where a.codSinab is not null order by a.codSinab asc";

        Cursor cursor = conexOpen.rawQuery(sql,null);

        // moveToFirst is false on an empty result, so no rows give an empty list rather than an
        // error.
        if(cursor.moveToFirst()) {
            do {
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(cursor.getString(1)),reemplazarCaracteresEspeciales(cursor.getString(2)));
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        // The cursor is closed before the connection it reads from.
        cursor.close();
        desConectarDB();
        return listContent;
    }

    /**
     * Lists the rows of categoria_medicamento: column 1 is the category and column 2 its
     * subcategory. The id is the one medicamento.idCategoriaMedicamento holds.
     */
    public List<ListViewElement> obtenerCategoriaMedicamento(Context contextoMenu){
        List listContent = new ArrayList();

        ListViewElement c;
        conectarDB(contextoMenu);
        // Sorting on both columns groups the subcategories under their category, each group in
        // alphabetical order.
        String sql = "select idCategoriaMedicamento,descripcionCategoria,descripcionSubCategoria from categoria_medicamento " +
                "order by descripcionCategoria asc, descripcionSubCategoria asc";
        Cursor cursor = conexOpen.rawQuery(sql,null);

        if(cursor.moveToFirst()) {
            do {
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(cursor.getString(1)),reemplazarCaracteresEspeciales(cursor.getString(2)));
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listContent;
    }

    /**
     * Only two columns are selected, so the third ListViewElement value is always an empty string.
     */
    public List<ListViewElement> obtenerMedicamentosView(Context contextoMenu){
        List listContent = new ArrayList();

        ListViewElement c;
        conectarDB(contextoMenu);
        String sql = "select idMedicamento,nombre from Medicamento order by nombre asc";
        Cursor cursor = conexOpen.rawQuery(sql,null);

        if(cursor.moveToFirst()) {
            do {
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(cursor.getString(1)),"");
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listContent;
    }

    public List<ListViewElement> obtenerMedicamentosATC(Context contexto){
        List listContent = new ArrayList();

        ListViewElement c;
        conectarDB(contexto);
        // Sorted by id instead of by name, so the list follows the id order.
        String sql = "select idMedicamento,nombre from Medicamento order by idMedicamento asc";
        Cursor cursor = conexOpen.rawQuery(sql,null);

        if(cursor.moveToFirst()) {
            do {
                // The second value prefixes the name with its id: id "A01" and name "X" give "A01
                // - X". The values are joined in Java, so a null name gives "A01 - null".
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(
                        cursor.getString(0)+" - "+cursor.getString(1)
                ),"");
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listContent;
    }

    public List<ListViewElement> obtenerMedicamentosRiesgoLactancia(Context contexto){
        List listContent = new ArrayList();

        ListViewElement c;
        conectarDB(contexto);
        // A medicine is listed when either of the two risk flags equals 1, not only the lactation
        // flag.
        String sql = "select idMedicamento,nombre from Medicamento where flgRiesgoEmbarazo = 1 or flgRiesgoLactancia = 1 order by nombre asc";
        Cursor cursor = conexOpen.rawQuery(sql,null);

        if(cursor.moveToFirst()) {
            do {
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(cursor.getString(1)),"");
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listContent;
    }

    /**
     * Filters the list by tipo, compared without regard to case. "PRESENTACION" keeps medicines
     * linked to presentation id detalle, "FARMACOLOGICA" keeps medicines whose category id is
     * detalle, and any other tipo lists every medicine.
     */
    public List<ListViewElement> obtenerMedicamentosView(Context contexto,String tipo,String detalle){
        List listContent = new ArrayList();

        ListViewElement c;
        String sql = "select idMedicamento,nombre from Medicamento ";
        String[] parametros = null;

        // The whole query is replaced here, because this filter needs a subquery on
        // presentacion_medicamento. The trailing space keeps the ORDER BY appended below separate.
        if(tipo.equalsIgnoreCase("PRESENTACION")){ sql = "select idMedicamento,nombre from Medicamento where idMedicamento in("; sql += "select idMedicamento from presentacion_medicamento where idPresentacion = ?) "; parametros = new String[]{ detalle }; }
        // Appends to the base query, which ends in a space. Only one branch can match, because the
        // two words differ.
        if(tipo.equalsIgnoreCase("FARMACOLOGICA")){ sql += "where idCategoriaMedicamento = ? "; parametros = new String[]{ detalle }; }

        sql += "order by nombre asc";
        conectarDB(contexto);
        // parametros stays null when no filter applies, and that query has no placeholders to
        // bind.
        Cursor cursor = conexOpen.rawQuery(sql,parametros);

        if(cursor.moveToFirst()) {
            do {
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(cursor.getString(1)),"");
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listContent;
    }

    public List<ListViewElement> obtenerMedicamentosFavoritos(Context contexto){
        List listContent = new ArrayList();

        ListViewElement c;
        String sql = "select idMedicamento,nombre from Medicamento ";
        // A medicine is listed when its id appears in favoritos. The IN subquery returns it once
        // even if its id is stored more than once.
        sql += "where idMedicamento in (select idMedicamento from favoritos) ";


        sql += "order by nombre asc";
        conectarDB(contexto);
        Cursor cursor = conexOpen.rawQuery(sql,null);

        if(cursor.moveToFirst()) {
            do {
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(cursor.getString(1)),"");
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listContent;
    }

    /**
     * Searches by name and by free text in the sections that buscarEn lists, separated by ';'.
     * Empty or null nombre and texto add no condition. Both filters use LIKE with the value
     * wrapped in %, so a % or _ typed by the user also acts as a wildcard.
     */
    public List<ListViewElement> buscar(Context contexto,String nombre,String texto,String buscarEn){
        List listContent = new ArrayList();
        // valores enlazados a los "?" de la consulta, en orden
        List<String> parametros = new ArrayList<>();

        ListViewElement c;
        // "1 = 1" lets each optional condition begin with "and" whether or not an earlier one was
        // added.
        String sql = "select idMedicamento,nombre from Medicamento where 1 = 1 ";

        // Rewrites the query to the base text plus the name condition. The name value is added to
        // parametros first, matching the first "?" in the final SQL.
        if(nombre != null && !nombre.equals("")){ sql = "select idMedicamento,nombre from Medicamento where 1 = 1 and nombre like ? "; parametros.add("%" + reemplazarCaracteresInverso(nombre) + "%"); }

        if(texto != null && !texto.equals("")){
            texto = reemplazarCaracteresInverso(texto);
            String patron = "%" + texto + "%";

            // Each recognised section adds two LIKE tests and two copies of the pattern. For
            // example, "INDICACIONES;DOSIS" with texto "fiebre" gives "(indicaciones like ? or
            // indicacionesB like ?) or (dosificacion like ? or dosificacionB like ?)" and four
            // "%fiebre%" values.
            String[] columna = buscarEn.split(";");
            String where = "";

            for(String w: columna){
                // " or " goes in only after something has already been added, so the first clause
                // has no leading operator.
                if(!where.equals("")){ where += " or "; }

                if(w.equalsIgnoreCase("INDICACIONES")){ where += " (indicaciones like ? or indicacionesB like ?) "; parametros.add(patron); parametros.add(patron);}
                if(w.equalsIgnoreCase("CONTRAINDICACIONES")){ where += " (contraindicaciones like ? or contraindicacionesB like ?) "; parametros.add(patron); parametros.add(patron);}
                if(w.equalsIgnoreCase("ADVERSAS")){ where += " (efectosAdversos like ? or efectosAdversosB like ?) "; parametros.add(patron); parametros.add(patron);}
                if(w.equalsIgnoreCase("PRECAUCIONES")){ where += " (precauciones like ? or precaucionesB like ?) "; parametros.add(patron); parametros.add(patron);}
                if(w.equalsIgnoreCase("INTERACCIONES")){ where += " (interacciones like ? or interaccionesB like ?) "; parametros.add(patron); parametros.add(patron);}
                if(w.equalsIgnoreCase("DOSIS")){ where += " (dosificacion like ? or dosificacionB like ?) "; parametros.add(patron); parametros.add(patron);}
            }

            // The section clauses are wrapped in parentheses, so their ORs stay inside one AND
            // term and do not bypass the name condition.
            sql += "and (" + where + ") ";
        }

        sql += "order by nombre asc";
        conectarDB(contexto);
        // The list becomes an array in insertion order, which is the order in which the
        // placeholders appear in the SQL.
        Cursor cursor = conexOpen.rawQuery(sql,parametros.toArray(new String[0]));

        if(cursor.moveToFirst()) {
            do {
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(cursor.getString(1)),"");
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listContent;
    }

    public List<ListViewElement> obtenerPresentacion(Context contextoMenu){
        List listContent = new ArrayList();

        ListViewElement c;
        conectarDB(contextoMenu);
        // Only presentations used by at least one medicine are listed. select * makes the three
        // values read below depend on the table's column order.
        String sql = "select * from Presentacion where idPresentacion in (select idPresentacion from presentacion_medicamento) order by presentacion asc";

        Cursor cursor = conexOpen.rawQuery(sql,null);

        if(cursor.moveToFirst()) {
            do {
                c = new ListViewElement(reemplazarCaracteresEspeciales(cursor.getString(0)),reemplazarCaracteresEspeciales(cursor.getString(1)),reemplazarCaracteresEspeciales(cursor.getString(2)));
                listContent.add(c);
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listContent;
    }

    public MedicamentoDetalle obtenerMedicamento(Context contexto,String idMedicamento){
        MedicamentoDetalle medicamento = new MedicamentoDetalle();

        // The left outer join keeps a medicine whose category id has no row in
        // categoria_medicamento, and the category name is then null. Of the two tables, only
        // medicamento has idMedicamento, so the unqualified filter is unambiguous.
        String sql = "select a.*, b.descripcionCategoria from medicamento a " +
                "left outer join categoria_medicamento b on a.idCategoriaMedicamento = b.idCategoriaMedicamento " +
                "where idMedicamento = ? ";
        conectarDB(contexto);
        // An unknown id returns no rows, and the caller gets a MedicamentoDetalle with none of its
        // setters called.
        Cursor cursor = conexOpen.rawQuery(sql,new String[]{ idMedicamento });

        if(cursor.moveToFirst()) {
            do {
                // Values are read by position, so these indexes follow the column order of
                // medicamento followed by the joined column. Index 24 is the category description
                // appended after a.*.
                medicamento.setIdMedicamento(reemplazarCaracteresEspeciales(cursor.getString(0)));
                medicamento.setIdCategoriaMedicamento(reemplazarCaracteresEspeciales(cursor.getString(1)));
                medicamento.setNombre(reemplazarCaracteresEspeciales(cursor.getString(2)));
                medicamento.setIndicaciones(reemplazarCaracteresEspeciales(cursor.getString(3)));
                medicamento.setContraindicaciones(reemplazarCaracteresEspeciales(cursor.getString(4)));
                medicamento.setPrecauciones(reemplazarCaracteresEspeciales(cursor.getString(5)));
                medicamento.setEfectosAdversos(reemplazarCaracteresEspeciales(cursor.getString(6)));
                medicamento.setUsoEmbarazo(reemplazarCaracteresEspeciales(cursor.getString(7)));
                medicamento.setUsoLactancia(reemplazarCaracteresEspeciales(cursor.getString(8)));
                medicamento.setInteracciones(reemplazarCaracteresEspeciales(cursor.getString(9)));
                medicamento.setDosificacion(reemplazarCaracteresEspeciales(cursor.getString(10)));

                // The six flags are read as integers, from positions 11 to 16.
                medicamento.setFlgRiesgoEmbarazo(cursor.getInt(11));
                medicamento.setFlgRiesgoLactancia(cursor.getInt(12));
                medicamento.setFlgDeficienciaHepatica(cursor.getInt(13));
                medicamento.setFlgDeficienciaRenal(cursor.getInt(14));
                medicamento.setFlgRiesgoAdultoMayor(cursor.getInt(15));
                medicamento.setFlgRiesgoMenor(cursor.getInt(16));

                // Columns 17 to 22 are not read. This value goes to the setter without passing
                // through reemplazarCaracteresEspeciales, which returns its input unchanged.
                medicamento.setRestriccionUso(cursor.getString(23));
                medicamento.setNombreCategoria(reemplazarCaracteresEspeciales(cursor.getString(24)));
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return medicamento;

    }

    /**
     * Builds an HTML fragment with one line per presentation. For example, two rows give "- A
     * 1<br>- B 2<br>". Returns "" when the drug has none. A NULL concatenation appends "- null".
     */
    public String obtenerPresentacionMedicamento(Context contexto,String idMedicamento){
        String listPresentaciones = "";

        // There is no ORDER BY, so the lines come in whatever order SQLite returns the rows.
        String sql = "select presentacion||' '||concentracion from presentacion " +
                " a inner join presentacion_medicamento b on a.idPresentacion = b.idPresentacion where idMedicamento = ? ";
        conectarDB(contexto);
        Cursor cursor = conexOpen.rawQuery(sql,new String[]{ idMedicamento });

        if(cursor.moveToFirst()) {
            do {
                listPresentaciones +=  "- " + reemplazarCaracteresEspeciales(cursor.getString(0)) + "<br>";
            } while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return listPresentaciones;
    }

    /**
     * Toggles a favourite: a medicine already stored is deleted and true is returned, otherwise it
     * is inserted. false comes only from a returned row id of 0 or less, because insertOrThrow
     * throws an SQLException instead of returning -1.
     */
    public boolean agregarFavorito(String idMedicamento, Context contexto){
        boolean estado = true;

        // esFavorito opens and closes its own connection, so this method connects only after it
        // returns. A match returns the same id, so equals picks the delete branch.
        if(esFavorito(contexto,idMedicamento).equals(idMedicamento)){
            conectarDB(contexto);
            // The delete removes every row holding this id, not just one.
            conexOpen.delete("favoritos","idMedicamento=?",new String[]{ idMedicamento });
        } else {
            ContentValues values = new ContentValues();
            values.put("idMedicamento",idMedicamento);

            conectarDB(contexto);
            long isGuardado = conexOpen.insertOrThrow("favoritos",null,values);
            if(isGuardado <= 0){ estado = false; }
        }

        desConectarDB();
        return estado;
    }

    /**
     * Returns the stored id when a row exists, otherwise the empty string it starts with.
     */
    public String esFavorito(Context contexto, String idMedicamento){
        String estado = "";
        String sql = "select idMedicamento from favoritos where idMedicamento = ? ";

        conectarDB(contexto);
        Cursor cursor = conexOpen.rawQuery(sql,new String[]{ idMedicamento });

        if(cursor.moveToFirst()) {
            // Only the first row is read, which is enough to show the id is present.
            estado = cursor.getString(0);
        }
        cursor.close();
        desConectarDB();
        return estado;
    }

    public String[] getArrayFavoritos(Context contexto){
        conectarDB(contexto);
        String sql = "SELECT idMedicamento FROM favoritos";
        Cursor cursor = conexOpen.rawQuery(sql, null);

        // The array is sized from getCount, so each row fills exactly one slot and none stays
        // null.
        String[] favoritos = new String[cursor.getCount()];
        int i = 0;

        if (cursor.moveToFirst()) {
            do {
                favoritos[i] = cursor.getString(0);
                i++;
            }while(cursor.moveToNext());
        }
        cursor.close();
        desConectarDB();
        return favoritos;
    }

    public void insertArrayFavoritos(String[] array, Context contexto){
        conectarDB(contexto);
        // One ContentValues is reused: put replaces the idMedicamento value on each pass. Each
        // insert is committed on its own, since no transaction is opened.
        ContentValues values = new ContentValues();
        for(int i=0;i<array.length;i++){
            values.put("idMedicamento",array[i]);
            // insertOrThrow raises an SQLException on a failed insert, so the rows inserted before
            // it stay in the table.
            conexOpen.insertOrThrow("favoritos",null,values);
        }
        desConectarDB();
    }

    /**
     * Replaces catalogue and page content from server JSON. All six arrays must exist, or a
     * JSONException is thrown before anything is deleted. Catalogue tables are replaced only when
     * all four catalogue arrays are non-empty. Pages are replaced only when both page arrays are
     * non-empty. The two groups are decided independently, and each is replaced in one
     * transaction: a JSONException or SQLException partway leaves the group as it was, closes the
     * connection and reaches the caller.
     */
    public void executeUpdateFTN(JSONObject response,Context context) throws JSONException {
        // getJSONArray throws JSONException when a key is missing, so all six arrays are checked
        // before any table is touched.
        JSONArray categoria_medicamento = response.getJSONArray("categoria_medicamento");
        JSONArray presentacion = response.getJSONArray("presentacion");
        JSONArray medicamento = response.getJSONArray("medicamento");
        JSONArray presentacion_medicamento = response.getJSONArray("presentacion_medicamento");
        JSONArray categoria_pagina = response.getJSONArray("categoria_pagina");
        JSONArray pagina = response.getJSONArray("pagina");

        if(categoria_medicamento.length() > 0 && presentacion.length() > 0 && medicamento.length() > 0 && presentacion_medicamento.length() > 0){
            conectarDB(context);

            conexOpen.beginTransaction();
            try {
                // Rows are deleted from the linking table first, the reverse of the insert order
                // below, where categories and presentations go in before the medicines and links
                // that use their ids.
                conexOpen.delete("PRESENTACION_MEDICAMENTO", null, null);
                conexOpen.delete("MEDICAMENTO", null, null);
                conexOpen.delete("PRESENTACION", null, null);
                conexOpen.delete("CATEGORIA_MEDICAMENTO", null, null);

                /*CATEGORIA_MEDICAMENTO*/
                for(int i=0;i<categoria_medicamento.length();i++) {
                    String idCategoria = categoria_medicamento.getJSONObject(i).getString("categoria_medicamento");
                    String descripcionCategoria = categoria_medicamento.getJSONObject(i).getString("descripcion_categoria");
                    String descripcionSubCategoria = categoria_medicamento.getJSONObject(i).getString("descripcion_subcategoria");

                    ContentValues values = new ContentValues();
                    values.put("idCategoriaMedicamento", idCategoria);
                    values.put("descripcionCategoria", descripcionCategoria);
                    values.put("descripcionSubCategoria", descripcionSubCategoria);
                    conexOpen.insertOrThrow("CATEGORIA_MEDICAMENTO", null, values);
                }

                /*PRESENTACION*/
                for(int i=0;i<presentacion.length();i++) {
                    // getInt throws JSONException when the id cannot be read as a number. That
                    // ends the transaction without setTransactionSuccessful, and the four tables
                    // are rolled back.
                    int idPresentacion = presentacion.getJSONObject(i).getInt("id");
                    String descripcionPresentacion = presentacion.getJSONObject(i).getString("presentacion");
                    String concentracion = presentacion.getJSONObject(i).getString("concentracion");

                    ContentValues values = new ContentValues();
                    values.put("idPresentacion",idPresentacion);
                    values.put("presentacion",descripcionPresentacion);
                    values.put("concentracion",concentracion);
                    conexOpen.insertOrThrow("PRESENTACION",null,values);
                }


                /*Medicamento*/
                for(int i=0;i<medicamento.length();i++){
                    // The JSON "atc" value becomes the local idMedicamento. The same key supplies
                    // idMedicamento for the links below.
                    String idMedicamento = medicamento.getJSONObject(i).getString("atc");
                    String categoriaMedicamento = medicamento.getJSONObject(i).getString("categoria_medicamento");
                    String nombreMedicamento = medicamento.getJSONObject(i).getString("nombre_medicamento");
                    String indicaciones = medicamento.getJSONObject(i).getString("indicaciones");
                    String contraindicaciones = medicamento.getJSONObject(i).getString("contraindicaciones");
                    String precauciones = medicamento.getJSONObject(i).getString("precauciones");
                    String efectosAdversos = medicamento.getJSONObject(i).getString("efectosadversos");
                    String usoEmbarazo = medicamento.getJSONObject(i).getString("usoembarazo");
                    String usoLactancia = medicamento.getJSONObject(i).getString("usolactancia");
                    String interacciones = medicamento.getJSONObject(i).getString("interacciones");
                    String dosificacion = medicamento.getJSONObject(i).getString("dosificacion");
                    // The flags are read as strings and stored as such. obtenerMedicamento later
                    // reads them with getInt.
                    String flg_riesgoEmbarazo = medicamento.getJSONObject(i).getString("flgriesgoembarazo");
                    String flg_riesgoLactancia = medicamento.getJSONObject(i).getString("flgriesgolactancia");

                    String flg_deficienciaHepatica = medicamento.getJSONObject(i).getString("flgdeficienciahepatica");
                    String flg_deficienciaRenal = medicamento.getJSONObject(i).getString("flgdeficienciarenal");
                    String flg_riesgoAdultoMayor = medicamento.getJSONObject(i).getString("flgriesgoadultomayor");
                    String flg_riesgoMenor = medicamento.getJSONObject(i).getString("flgriesgomenor");

                    String indicacionesB = medicamento.getJSONObject(i).getString("indicacionesb");
                    String contraindicacionesB = medicamento.getJSONObject(i).getString("contraindicacionesb");
                    String precaucionesB = medicamento.getJSONObject(i).getString("precaucionesb");
                    String efectosAdversosB = medicamento.getJSONObject(i).getString("efectosadversosb");
                    String interaccionesB = medicamento.getJSONObject(i).getString("interaccionesb");
                    String dosificacionB = medicamento.getJSONObject(i).getString("dosificacionb");

                    String restriccionUso = medicamento.getJSONObject(i).getString("restriccionuso");

                    ContentValues values = new ContentValues();
                    values.put("idMedicamento",idMedicamento);
                    values.put("idCategoriaMedicamento",categoriaMedicamento);
                    values.put("nombre",nombreMedicamento);
                    values.put("indicaciones",indicaciones);
                    values.put("contraindicaciones",contraindicaciones);
                    values.put("precauciones",precauciones);
                    values.put("efectosAdversos",efectosAdversos);
                    values.put("usoEmbarazo",usoEmbarazo);
                    values.put("usoLactancia",usoLactancia);
                    values.put("interacciones",interacciones);
                    values.put("dosificacion",dosificacion);
                    values.put("flgRiesgoEmbarazo",flg_riesgoEmbarazo);
                    values.put("flgRiesgoLactancia",flg_riesgoLactancia);

                    values.put("flgDeficienciaHepatica",flg_deficienciaHepatica);
                    values.put("flgDeficienciaRenal",flg_deficienciaRenal);
                    values.put("flgRiesgoAdultoMayor",flg_riesgoAdultoMayor);
                    values.put("flgRiesgoMenor",flg_riesgoMenor);
                    values.put("indicacionesB",indicacionesB);
                    values.put("contraindicacionesB",contraindicacionesB);
                    values.put("precaucionesB",precaucionesB);
                    values.put("efectosAdversosB",efectosAdversosB);
                    values.put("interaccionesB",interaccionesB);
                    values.put("dosificacionB",dosificacionB);

                    values.put("restriccionUso",restriccionUso);

                    conexOpen.insertOrThrow("MEDICAMENTO",null,values);
                }

                /*PRESENTACION_MEDICAMENTO*/
                for(int i=0;i<presentacion_medicamento.length();i++) {
                    String idPresMed = presentacion_medicamento.getJSONObject(i).getString("id");
                    String idPresentacion = presentacion_medicamento.getJSONObject(i).getString("idpresentacion");
                    String idMedicamento = presentacion_medicamento.getJSONObject(i).getString("atc");
                    String codSinab = presentacion_medicamento.getJSONObject(i).getString("codigo_sinab");

                    ContentValues values = new ContentValues();
                    values.put("idPresMed", idPresMed);
                    values.put("idPresentacion", idPresentacion);
                    values.put("idMedicamento", idMedicamento);
                    values.put("codSinab", codSinab);
                    conexOpen.insertOrThrow("PRESENTACION_MEDICAMENTO", null, values);
                }
                // Marks the transaction for commit. It must be the last step in the try block, so
                // that an exception thrown by any earlier insert leaves the commit unmarked.
                conexOpen.setTransactionSuccessful();
            } finally {
                // Without setTransactionSuccessful, this rolls the four tables back.
                conexOpen.endTransaction();
                desConectarDB();
            }

            //validar favoritos
            String[] favoritos_origen = getArrayFavoritos(context);
            conectarDB(context);
            conexOpen.delete("FAVORITOS", null, null);
            // Sized for the worst case in which every favourite survives. index counts the slots
            // filled so far.
            String[] favoritos_final = new String[favoritos_origen.length];
            int index = 0;

            for (int i = 0; i < favoritos_origen.length; i++) {
                String sql = "SELECT idMedicamento FROM MEDICAMENTO WHERE idMedicamento=?";
                // Keeps a favourite only when its id exists in the new MEDICAMENTO. For example,
                // old favourites A, B and C, with B gone, fill [A, C, null] with index 2.
                Cursor cursor = conexOpen.rawQuery(sql, new String[]{ favoritos_origen[i] });

                if (cursor.moveToFirst()) {
                    do {
                        favoritos_final[index] = cursor.getString(0);
                        index++;
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            // Closed here because insertArrayFavoritos opens its own connection.
            desConectarDB();

            if (index > 0) {
                // Arrays.copyOf trims the unused slots: [A, C, null] with index 2 becomes [A, C].
                // When nothing survives, the table stays empty.
                insertArrayFavoritos(Arrays.copyOf(favoritos_final, index), context);
            }
        }

        // Checked independently of the catalogue group, so pages can be replaced even when the
        // catalogue arrays were empty.
        if(categoria_pagina.length() > 0 && pagina.length() > 0){
            /*Abrir bd*/
            conectarDB(context);
            // An error in either table rolls both back.
            conexOpen.beginTransaction();
            try {
                // Each table is cleared just before its own inserts, inside the same transaction.
                conexOpen.delete("CATEGORIA_PAGINA", null, null);
                for (int j = 0; j < categoria_pagina.length(); j++) { // array de categorias de paginas
                    String id = categoria_pagina.getJSONObject(j).getString("id");
                    String categoriaPagina = categoria_pagina.getJSONObject(j).getString("categoria_pagina");

                    ContentValues values = new ContentValues();
                    values.put("id", id);
                    values.put("categoria_pagina", categoriaPagina);
                    conexOpen.insertOrThrow("CATEGORIA_PAGINA", null, values);
                }

                conexOpen.delete("PAGINA", null, null);
                for (int k = 0; k < pagina.length(); k++) { // array de paginas

                    String idPagina = pagina.getJSONObject(k).getString("id");
                    String idcategoria_pagina = pagina.getJSONObject(k).getString("idcategoria_pagina");
                    String titulo_pagina = pagina.getJSONObject(k).getString("titulo_pagina");
                    String contenido_pagina = pagina.getJSONObject(k).getString("contenido_pagina");

                    ContentValues values = new ContentValues();
                    values.put("id", idPagina);
                    values.put("idcategoria_pagina", idcategoria_pagina);
                    values.put("titulo_pagina", titulo_pagina);
                    values.put("contenido_pagina", contenido_pagina);
                    conexOpen.insertOrThrow("PAGINA", null, values);
                }
                // Reached only after both tables are fully inserted, so the commit covers both or
                // neither.
                conexOpen.setTransactionSuccessful();
            } finally {
                conexOpen.endTransaction();
                desConectarDB();
            }
        }
    }

    /**
     * Loads one page by id. When no row is found or the query throws an SQLException, it returns a
     * page with id 1, category 1 and a fixed message as both title and content.
     */
    public Paginas getPagina(Context context,Integer id){

        Paginas paginas = new Paginas();

        // The id is placed into the SQL text itself. A null Integer produces "id =null", and a
        // comparison with NULL matches no row, so the fallback page is returned.
        String sql = "SELECT id, idcategoria_pagina, titulo_pagina, contenido_pagina  FROM  PAGINA WHERE id ="+ id;
        conectarDB(context);
        boolean result = false;
        try {
            Cursor cursor = conexOpen.rawQuery(sql, null);


            if (cursor.moveToFirst()) {

                // Assigns the fields from each row in turn, so if several rows shared the id, the
                // last one read would be returned.
                do {
                    paginas.setId(cursor.getInt(0));
                    paginas.setIdCategoriaPagina(cursor.getInt(1));
                    paginas.setTituloPagina(cursor.getString(2));
                    paginas.setContenidoPagina(cursor.getString(3));
                    result = true;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (SQLException e){}
        desConectarDB();

        if(!result) {
            paginas.setId(1);
            paginas.setIdCategoriaPagina(1);
            paginas.setTituloPagina("No se encontro el recurso, para solucionar esto debe:<br> 1. Actualizar la app <br> 2. Actualizar el contenido del FTN (Menu principal>Herramientas>Actualizar contenido)");
            paginas.setContenidoPagina("No se encontro el recurso, para solucionar esto debe:<br> 1. Actualizar la app <br> 2. Actualizar el contenido del FTN (Menu principal>Herramientas>Actualizar contenido)");

        }
        return paginas;


    }

    /**
     * Every text value read from the cursor passes through here. It returns its input unchanged,
     * and a subclass may override it.
     */
    protected String reemplazarCaracteresEspeciales(String cadena){
        return cadena;
    }

    /**
     * Applied to the search terms in buscar before they are wrapped in %. It returns its input
     * unchanged, and a subclass may override it.
     */
    protected String reemplazarCaracteresInverso(String cadena){
        return cadena;
    }

}
