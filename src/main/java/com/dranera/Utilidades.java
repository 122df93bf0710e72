package com.dranera;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utilidades {

    /**
     * Returns an empty string when TAG has no stored value, and logs the value read.
     */
    public static  String obtenerPreferencias(String TAG, Context contexto){
        //Variable TAG, es quien se guarda o se lee

        SharedPreferences preferences = contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        //Si no existe el valor de TAG, devuelve vacio
        String textoLeer = preferences.getString(TAG, "");
        Log.e("tamanioTextoLeer", textoLeer);
        return textoLeer;
    }

    /**
     * commit writes synchronously. The method returns what commit reports.
     */
    public static boolean guardarPreferencias(String TAG, String textoAGuardar, Context contexto){
        //Variable TAG, es quien se guarda o se lee

        SharedPreferences preferencesGuardar = contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencesGuardar.edit();
        editor.putString(TAG,textoAGuardar);

        Log.e("tamanioTextoGuardar", textoAGuardar);
        return editor.commit();
    }

}
