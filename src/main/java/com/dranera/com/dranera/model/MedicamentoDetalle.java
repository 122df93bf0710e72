/*
 * Carries the detail of one medication as plain text sections, six int flg fields and a category
 * name. It is filled either by the long constructor, which sets every field except
 * nombreCategoria, or by the empty constructor followed by setters. A separate setNombreCategoria
 * call is the only way to supply the category name. No method validates or transforms anything, so
 * values come back exactly as stored.
 */
package com.dranera.com.dranera.model;

public class MedicamentoDetalle {

    /**
     * Not among the constructor parameters, so it stays null after either constructor until
     * setNombreCategoria is called.
     */
    private String nombreCategoria;
    /**
     * Identifiers are kept as String rather than numbers, so no numeric parsing or range checking
     * happens in this class.
     */
    private String idMedicamento;
    private String idCategoriaMedicamento;
    private String nombre;
    private String indicaciones;
    private String contraindicaciones;
    private String precauciones;
    private String efectosAdversos;
    private String usoEmbarazo;
    private String usoLactancia;
    private String interacciones;
    private String dosificacion;
    /**
     * The six flg fields are plain int values stored as given with no range check; after the empty
     * constructor they are 0.
     */
    private int flgRiesgoEmbarazo;
    private int flgRiesgoLactancia;
    private int flgDeficienciaHepatica;
    private int flgDeficienciaRenal;
    private int flgRiesgoAdultoMayor;
    private int flgRiesgoMenor;
    private String restriccionUso;

    /**
     * Leaves every String field null and every int flg field 0, so callers must set whatever they
     * later read.
     */
    public MedicamentoDetalle(){}

    /**
     * Takes eighteen positional arguments, twelve Strings and six ints, in the same order as the
     * fields but without nombreCategoria. Because most arguments share the String type, swapping
     * two of them, say indicaciones and contraindicaciones, still compiles and silently stores
     * text in the wrong field.
     */
    public MedicamentoDetalle(String idMedicamento, String idCategoriaMedicamento, String nombre, String indicaciones,
                              String contraindicaciones, String precauciones, String efectosAdversos,
                              String usoEmbarazo, String usoLactancia, String interacciones, String dosificacion,
                              int flgRiesgoEmbarazo, int flgRiesgoLactancia, int flgDeficienciaHepatica,
                              int flgDeficienciaRenal, int flgRiesgoAdultoMayor, int flgRiesgoMenor,
                               String restriccionUso) {
        // This super() only reaches Object's constructor, so it does nothing beyond what the
        // implicit call would do.
        super();
        this.idMedicamento = idMedicamento;
        this.idCategoriaMedicamento = idCategoriaMedicamento;
        this.nombre = nombre;
        this.indicaciones = indicaciones;
        this.contraindicaciones = contraindicaciones;
        this.precauciones = precauciones;
        this.efectosAdversos = efectosAdversos;
        this.usoEmbarazo = usoEmbarazo;
        this.usoLactancia = usoLactancia;
        this.interacciones = interacciones;
        this.dosificacion = dosificacion;
        this.flgRiesgoEmbarazo = flgRiesgoEmbarazo;
        this.flgRiesgoLactancia = flgRiesgoLactancia;
        this.flgDeficienciaHepatica = flgDeficienciaHepatica;
        this.flgDeficienciaRenal = flgDeficienciaRenal;
        this.flgRiesgoAdultoMayor = flgRiesgoAdultoMayor;
        this.flgRiesgoMenor = flgRiesgoMenor;
        this.restriccionUso = restriccionUso;
    }

    public String getIdMedicamento() {
        return idMedicamento;
    }

    public void setIdMedicamento(String idMedicamento) {
        this.idMedicamento = idMedicamento;
    }

    public String getIdCategoriaMedicamento() {
        return idCategoriaMedicamento;
    }

    public void setIdCategoriaMedicamento(String idCategoriaMedicamento) {
        this.idCategoriaMedicamento = idCategoriaMedicamento;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getIndicaciones() {
        return indicaciones;
    }

    public void setIndicaciones(String indicaciones) {
        this.indicaciones = indicaciones;
    }

    /**
     * The restriccionUso accessors sit apart from the field order but behave like the other pairs:
     * a plain read and a plain write.
     */
    public String getRestriccionUso() {
        return restriccionUso;
    }

    public void setRestriccionUso(String restriccionUso) {
        this.restriccionUso = restriccionUso;
    }

    public String getContraindicaciones() {
        return contraindicaciones;
    }

    public void setContraindicaciones(String contraindicaciones) {
        this.contraindicaciones = contraindicaciones;
    }

    public String getPrecauciones() {
        return precauciones;
    }

    public void setPrecauciones(String precauciones) {
        this.precauciones = precauciones;
    }

    public String getEfectosAdversos() {
        return efectosAdversos;
    }

    public void setEfectosAdversos(String efectosAdversos) {
        this.efectosAdversos = efectosAdversos;
    }

    public String getUsoEmbarazo() {
        return usoEmbarazo;
    }

    public void setUsoEmbarazo(String usoEmbarazo) {
        this.usoEmbarazo = usoEmbarazo;
    }

    public String getUsoLactancia() {
        return usoLactancia;
    }

    public void setUsoLactancia(String usoLactancia) {
        this.usoLactancia = usoLactancia;
    }

    public String getInteracciones() {
        return interacciones;
    }

    public void setInteracciones(String interacciones) {
        this.interacciones = interacciones;
    }

    public String getDosificacion() {
        return dosificacion;
    }

    public void setDosificacion(String dosificacion) {
        this.dosificacion = dosificacion;
    }

    /**
     * Returns the flag exactly as stored; the class gives no meaning to particular values, so
     * interpreting them rests with callers.
     */
    public int getFlgRiesgoEmbarazo() {
        return flgRiesgoEmbarazo;
    }

    public void setFlgRiesgoEmbarazo(int flgRiesgoEmbarazo) {
        this.flgRiesgoEmbarazo = flgRiesgoEmbarazo;
    }

    public int getFlgRiesgoLactancia() {
        return flgRiesgoLactancia;
    }

    public void setFlgRiesgoLactancia(int flgRiesgoLactancia) {
        this.flgRiesgoLactancia = flgRiesgoLactancia;
    }

    public int getFlgDeficienciaHepatica() {
        return flgDeficienciaHepatica;
    }

    public void setFlgDeficienciaHepatica(int flgDeficienciaHepatica) {
        this.flgDeficienciaHepatica = flgDeficienciaHepatica;
    }

    public int getFlgDeficienciaRenal() {
        return flgDeficienciaRenal;
    }

    public void setFlgDeficienciaRenal(int flgDeficienciaRenal) {
        this.flgDeficienciaRenal = flgDeficienciaRenal;
    }

    public int getFlgRiesgoAdultoMayor() {
        return flgRiesgoAdultoMayor;
    }

    public void setFlgRiesgoAdultoMayor(int flgRiesgoAdultoMayor) {
        this.flgRiesgoAdultoMayor = flgRiesgoAdultoMayor;
    }

    public int getFlgRiesgoMenor() {
        return flgRiesgoMenor;
    }

    public void setFlgRiesgoMenor(int flgRiesgoMenor) {
        this.flgRiesgoMenor = flgRiesgoMenor;
    }

    /**
     * Returns null unless setNombreCategoria has been called, even when the object came from the
     * full constructor.
     */
    public String getNombreCategoria() {
        return nombreCategoria;
    }

    public void setNombreCategoria(String nombreCategoria) {
        this.nombreCategoria = nombreCategoria;
    }
}
