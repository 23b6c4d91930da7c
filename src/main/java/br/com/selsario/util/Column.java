/*
 * Describes a report or query column: SQL name, display label, data type, format, display order,
 * mandatory-filter flag, totals and default filter settings. Every constructor ends with validate,
 * so a Column can only be built with a non-blank name. equals compares only name and type.
 * compareTo orders only by ordemColuna. toString renders the name as an SQL select item aliased to
 * itself, and Filter hands the column to an Operator to build a where clause.
 */
package br.com.selsario.util;

import java.util.Objects;

/**
 * Ordering uses ordemColuna alone, so columns with the same order compare as 0 even when equals is
 * false; a sorted set or map keyed on them keeps only one of them.
 */
public class Column implements Comparable<Column> {

    private int id;
    private String name;
    private String label;
    private String type;
    private int ordemColuna;
    private String formatoCampo;
    /**
     * False unless a constructor or the setter sets it.
     */
    private boolean isFiltroObrigatorio;
    private boolean isTotalizador = false;
    /**
     * The numeric total and its text form are set separately; neither setter updates the other.
     */
    private double totalColuna;
    private String totalColunaStr;

    /**
     * The default filter settings start as empty strings or false, not null.
     */
    private String padraoTipoConsultaFiltro = "";
    private String padraoValorConsultaFiltro = "";
    private boolean padraoAlteravelConsultaFiltro = false;
    private boolean padraoCaseSensitiveFiltro = false;
    private String padraoValoresDataFiltro = "";

    public boolean isIsFiltroObrigatorio() {
        return isFiltroObrigatorio;
    }

    public void setIsFiltroObrigatorio(boolean isFiltroObrigatorio) {
        this.isFiltroObrigatorio = isFiltroObrigatorio;
    }

    public String getFormatoCampo() {
        return formatoCampo;
    }

    public void setFormatoCampo(String formatoCampo) {
        this.formatoCampo = formatoCampo;
    }

    /**
     * Fields are assigned before validate runs, which throws IllegalArgumentException for a null
     * or blank name; the same holds for every overload.
     */
    public Column(String name, String type) {
        this.name = name;
        this.type = type;
        validate();
    }

    public Column(String name, String label, String type) {
        this.name = name;
        this.label = label;
        this.type = type;
        validate();
    }

    public Column(String name, String label, String type, String formatoCampo) {
        this.name = name;
        this.label = label;
        this.type = type;
        this.formatoCampo = formatoCampo;
        validate();
    }

    public Column(String name, String label, String type, String formatoCampo, boolean isFiltroObrigatorio) {
        this.name = name;
        this.label = label;
        this.type = type;
        this.formatoCampo = formatoCampo;
        this.isFiltroObrigatorio = isFiltroObrigatorio;
        validate();
    }

    /**
     * Constructors without an id or an ordemColuna leave them at 0, so such columns all share
     * order 0 in compareTo.
     */
    public Column(int id, String name, String label, String type) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.type = type;

        validate();
    }

    public Column(int id, String name, String label, String type, int ordemColuna) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.type = type;
        this.ordemColuna = ordemColuna;

        validate();
    }

    public Column(int id, String name, String label, String type, int ordemColuna, boolean isFiltroObrigatorio) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.type = type;
        this.ordemColuna = ordemColuna;
        this.isFiltroObrigatorio = isFiltroObrigatorio;

        validate();
    }

    /**
     * The name is trimmed before the emptiness check, so "   " is rejected just like "". setName
     * does not call this check.
     */
    private void validate() {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("O nome da coluna não pode ser vazio.");
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals for any pair, but every Column
        // lands in the same hash bucket.
        int hash = 7;

        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Requires the exact same class, so an instance of a subclass never equals a plain Column.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Column other = (Column) obj;

        // Objects.equals accepts null on either side. Label, id and order are ignored, so
        // Column("a","X","int") equals Column("a","Y","int").
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.type, other.type)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // For name valor this yields valor as "valor"; the label is not used.
        return name + " as " + "\"" + name + "\"";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrdemColuna() {
        return ordemColuna;
    }

    public void setOrdemColuna(int ordemColuna) {
        this.ordemColuna = ordemColuna;
    }

    public boolean isIsTotalizador() {
        return isTotalizador;
    }

    public void setIsTotalizador(boolean isTotalizador) {
        this.isTotalizador = isTotalizador;
    }

    public double getTotalColuna() {
        return totalColuna;
    }

    public void setTotalColuna(double totalColuna) {
        this.totalColuna = totalColuna;
    }

    public String getPadraoTipoConsultaFiltro() {
        return padraoTipoConsultaFiltro;
    }

    public void setPadraoTipoConsultaFiltro(String padraoTipoConsultaFiltro) {
        this.padraoTipoConsultaFiltro = padraoTipoConsultaFiltro;
    }

    public String getPadraoValorConsultaFiltro() {
        return padraoValorConsultaFiltro;
    }

    public void setPadraoValorConsultaFiltro(String padraoValorConsultaFiltro) {
        this.padraoValorConsultaFiltro = padraoValorConsultaFiltro;
    }

    public boolean isPadraoAlteravelConsultaFiltro() {
        return padraoAlteravelConsultaFiltro;
    }

    public void setPadraoAlteravelConsultaFiltro(boolean padraoAlteravelConsultaFiltro) {
        this.padraoAlteravelConsultaFiltro = padraoAlteravelConsultaFiltro;
    }

    public boolean isPadraoCaseSensitiveFiltro() {
        return padraoCaseSensitiveFiltro;
    }

    public void setPadraoCaseSensitiveFiltro(boolean padraoCaseSensitiveFiltro) {
        this.padraoCaseSensitiveFiltro = padraoCaseSensitiveFiltro;
    }

    public String getPadraoValoresDataFiltro() {
        return padraoValoresDataFiltro;
    }

    public void setPadraoValoresDataFiltro(String padraoValoresDataFiltro) {
        this.padraoValoresDataFiltro = padraoValoresDataFiltro;
    }

    public String getTotalColunaStr() {
        return totalColunaStr;
    }

    public void setTotalColunaStr(String totalColunaStr) {
        this.totalColunaStr = totalColunaStr;
    }

    @Override
    public int compareTo(Column column) {
        // Compares with relational operators rather than subtraction, so extreme int values cannot
        // overflow; order 3 against 1 gives 1.
        if (this.getOrdemColuna() > column.getOrdemColuna()) {
            return 1;
        } else if (this.getOrdemColuna() < column.getOrdemColuna()) {
            return -1;
        }
        return 0;
    }

}
