package com.dranera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartCopiesTheDatabaseStoresTheTextSizeAndOpensEachScreen() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(context.getDatabasePath("medicamentos.s3db").exists());
        assertEquals("100", Utilidades.obtenerPreferencias("tamanioTexto", context));

        int[] botones = { R.id.btnIndice, R.id.btnFavoritos, R.id.btnBusqueda, R.id.btnHerramientas, R.id.btnInformacion };
        Class<?>[] pantallas = { MenuMedicamentos.class, MedicamentoListActivity.class, Buscar.class, Configuracion.class, Informacion.class };
        for (int i = 0; i < botones.length; i++) {
            activity.findViewById(botones[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pantallas[i].getName(), intent.getComponent().getClassName());
        }
    }
}
