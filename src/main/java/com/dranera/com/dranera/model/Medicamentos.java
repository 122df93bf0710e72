package com.dranera.com.dranera.model;

/**
 * One row of a list: the name shown as title, a description as subtitle and the icon resource.
 * The adapter filters rows by name, so the name must not be null.
 */
public class Medicamentos {

    private String nombre;
    private String descripcion;
    private int icono;

    public Medicamentos(String nombre, String descripcion, int icono) {
        super();
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.icono = icono;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIcono() {
        return icono;
    }
}
