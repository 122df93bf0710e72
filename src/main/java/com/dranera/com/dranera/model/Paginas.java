/*
 * Holds one page record: a numeric id, the id of its category, a title and the body text. These
 * are set through the four-argument constructor or the setters, without any checks.
 */
package com.dranera.com.dranera.model;

public class Paginas {

    /**
     * The ids are Integer, not int, so they are null after the empty constructor; unboxing such a
     * value into an int throws a NullPointerException.
     */
    private Integer id;
    private Integer idCategoriaPagina;
    private String tituloPagina;
    private String contenidoPagina;

    public Paginas() {
        super();
    }

    public Paginas(Integer id, Integer idCategoriaPagina, String tituloPagina, String contenidoPagina) {
        super();
        this.id = id;
        this.idCategoriaPagina = idCategoriaPagina;
        this.tituloPagina = tituloPagina;
        this.contenidoPagina = contenidoPagina;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdCategoriaPagina() {
        return idCategoriaPagina;
    }

    public void setIdCategoriaPagina(Integer idCategoriaPagina) {
        this.idCategoriaPagina = idCategoriaPagina;
    }

    public String getTituloPagina() {
        return tituloPagina;
    }

    public void setTituloPagina(String tituloPagina) {
        this.tituloPagina = tituloPagina;
    }

    public String getContenidoPagina() {
        return contenidoPagina;
    }

    public void setContenidoPagina(String contenidoPagina) {
        this.contenidoPagina = contenidoPagina;
    }
}
