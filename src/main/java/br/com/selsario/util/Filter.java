/*
 * Search filter built from a required Column, an Operator and string arguments. getSQLClause
 * passes the column and arguments to the operator, so setOperator must be called first or a
 * NullPointerException follows. Equality and hashing use only the column.
 */
package br.com.selsario.util;

public class Filter {

    private Column column;
    private Operator operator;
    private String[] args;

    public Filter(Column column) {
        this.column = column;
        validate();
    }

    public void setArguments(String... args) {
        this.args = args;
    }

    public String getSQLClause() {
        return operator.getSQLClause(column, args);
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public Operator getOperator() {
        return operator;
    }

    public Column getColumn() {
        return column;
    }

    private void validate() {
        if (column == null) {
            throw new IllegalArgumentException("O filtro deve possuir uma coluna.");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final Filter other = (Filter) obj;

        // The constructor rejects a null column, so this compares by Column.equals (name and
        // type); filters that differ only in operator or arguments are equal.
        if (this.column != other.column && (this.column == null || !this.column.equals(other.column))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Built from the column's hash, which is constant, so every filter gets the same hash.
        hash = 31 * hash + (this.column != null ? this.column.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // A column without a label prints as null here.
        return "filter[" + column.getName() + " as " + column.getLabel() + "]";
    }
}
