/*
 * Holds the three strings of one list row: an identifier, a title and a subtitle. They are filled
 * either all at once by the three-argument constructor or one by one through the setters, and
 * nothing is checked, so each may be null.
 */
package com.dranera.com.dranera.model;

public class ListViewElement {

    private String idElemento;
    private String tituloElemento;
    private String subTituloElemento;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public ListViewElement(){
        super();
    }

    public ListViewElement(String idElemento, String tituloElemento, String subTituloElemento) {
        super();
        this.idElemento = idElemento;
        this.tituloElemento = tituloElemento;
        this.subTituloElemento = subTituloElemento;
    }

    public String getIdElemento() {
        return idElemento;
    }

    public void setIdElemento(String idElemento) {
        this.idElemento = idElemento;
    }

    public String getTituloElemento() {
        return tituloElemento;
    }

    public void setTituloElemento(String tituloElemento) {
        this.tituloElemento = tituloElemento;
    }

    public String getSubTituloElemento() {
        return subTituloElemento;
    }

    public void setSubTituloElemento(String subTituloElemento) {
        this.subTituloElemento = subTituloElemento;
    }
}
