/*
 * Turns a report filter into a SQL WHERE fragment. Each constant holds a template with :column and
 * :arg placeholders, plus a label, and overrides getSQLClause to fill that template from a Column
 * and the user's strings. Every value goes through escapeLiteral, which doubles single quotes
 * before being placed inside a quoted literal. The case flag is a single static field, so setting
 * it through any constant changes the output of ALL_PARTS, ONLY_START and ONLY_END together.
 * TableMetadata resolves constants by name with valueOf, so the constant names are the vocabulary
 * used in the XML.
 */
package br.com.selsario.util;

public enum Operator {

    /**
     * Needs at least two args, lower bound first. Two blank bounds give "" (no condition). One
     * blank bound gives an open-ended comparison, e.g. args "" and "10" on column valor give valor
     * <= '10'.
     */
    BETWEEN(":column BETWEEN ':arg1' AND ':arg2'", "entre") {

        @Override
        public String getSQLClause(Column column, String... args) {
            if (args[0].trim().isEmpty() && args[1].trim().isEmpty()) {
                return "";
            }
            
            if (args[0].trim().isEmpty()) {
                return column.getName() + " <= '" + escapeLiteral(args[1]) + "'";
            }
            
            if (args[1].trim().isEmpty()) {
                return column.getName() + " >= '" + escapeLiteral(args[0]) + "'";
            }
            
            // With both bounds present, e.g. "1" and "9", the result is valor BETWEEN '1' AND '9'.
            return getClause().replace(":column", column.getName()).replace(":arg1", escapeLiteral(args[0])).replace(":arg2", escapeLiteral(args[1]));
        }
    },
    /**
     * Quotes and joins every arg, e.g. "a" and "b'c" on nome give nome IN ('a', 'b''c'). A single
     * blank arg returns "" only for a java.sql.Date column; for other types it yields IN ('').
     */
    IN(":column IN (:args)", "igual a") {

        @Override
        public String getSQLClause(Column column, String... args) {
            // The blank-date guard is repeated in every constant below except BETWEEN, so an empty
            // date field adds no condition.
            if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("'").append(escapeLiteral(args[i])).append("'");
            }
            return getClause().replace(":column", column.getName()).replace(":args", sb.toString());
        }
    },
    
    /**
     * Wraps each arg in % on both sides for a substring match.
     */
    ALL_PARTS(":column LIKE :args", "ALL_PARTS") {

        @Override
        public String getSQLClause(Column column, String... args) {
        	if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("'%").append(escapeLiteral(args[i])).append("%'");
            }
            
            String retornoColumn = column.getName();
            String retornoArgs = sb.toString();
            
            // When the flag is true, both sides are upper-cased, so the match ignores letter case.
            // For example, nome with "ab" gives UPPER(nome) LIKE UPPER('%ab%').
            if(isCaseSensitive) {
            	retornoColumn = "UPPER("+column.getName()+")";
            	retornoArgs = "UPPER("+sb.toString() +")";
            }
            
            return getClause().replace(":column", retornoColumn).replace(":args", retornoArgs);
        }
    },    
    /**
     * Puts % only after the value, so it matches values that start with the argument, e.g. nome
     * LIKE 'ab%'.
     */
    ONLY_START(":column LIKE :args", "ONLY_START") {

        @Override
        public String getSQLClause(Column column, String... args) {
        	if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("'").append(escapeLiteral(args[i])).append("%'");
            }
            
            String retornoColumn = column.getName();
            String retornoArgs = sb.toString();
            
            if(isCaseSensitive) {
            	retornoColumn = "UPPER("+column.getName()+")";
            	retornoArgs = "UPPER("+sb.toString() +")";
            }
            
            return getClause().replace(":column", retornoColumn).replace(":args", retornoArgs);
        }
    },   
    
    /**
     * Puts % only before the value, so it matches values that end with the argument, e.g. nome
     * LIKE '%ab'.
     */
    ONLY_END(":column LIKE :args", "ONLY_END") {

        @Override
        public String getSQLClause(Column column, String... args) {
        	if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("'%").append(escapeLiteral(args[i])).append("'");
            }
            
            String retornoColumn = column.getName();
            String retornoArgs = sb.toString();
            
            if(isCaseSensitive) {
            	retornoColumn = "UPPER("+column.getName()+")";
            	retornoArgs = "UPPER("+sb.toString() +")";
            }
            
            return getClause().replace(":column", retornoColumn).replace(":args", retornoArgs);
        }
    },   
    
    /**
     * Uses the PostgreSQL ::TEXT cast and the && array-overlap operator. The stored value is split
     * on commas, and the row matches when any piece equals any arg. For example, a stored "1,3"
     * with args "3" and "5" matches. Pieces are not trimmed, so a stored "1, 3" yields " 3", which
     * does not equal "3".
     */
    EQUAL_MULTIPLE("string_to_array(:column::TEXT,',') && ARRAY[:args]", "EQUAL_MULTIPLE") {

        @Override
        public String getSQLClause(Column column, String... args) {
        	if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("'").append(escapeLiteral(args[i])).append("'");
            }
            return getClause().replace(":column", column.getName()).replace(":args", sb.toString());
        }
    },  
    
    /**
     * Inclusive comparison despite the name: with arg "5" it gives valor >= '5'. Several args
     * would be joined with commas.
     */
    MAIOR_QUE(":column >= :args", "MAIOR_QUE") {

        @Override
        public String getSQLClause(Column column, String... args) {
        	if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("'").append(escapeLiteral(args[i])).append("'");
            }
            return getClause().replace(":column", column.getName()).replace(":args", sb.toString());
        }
    },  
    
    /**
     * Inclusive upper comparison, e.g. valor <= '5' for arg "5".
     */
    MENOR_QUE(":column <= :args", "MENOR_QUE") {

        @Override
        public String getSQLClause(Column column, String... args) {
        	if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("'").append(escapeLiteral(args[i])).append("'");
            }
            return getClause().replace(":column", column.getName()).replace(":args", sb.toString());
        }
    },   
    
    /**
     * Boolean.parseBoolean turns only "true", in any case, into true; anything else, such as
     * "sim", becomes false. The result is written unquoted, e.g. ativo is false. Several args are
     * concatenated with no separator.
     */
    BOOLEAN(":column is :args", "BOOLEAN") {

        @Override
        public String getSQLClause(Column column, String... args) {
        	if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                sb.append(Boolean.parseBoolean(args[i].trim()));
            }
            return getClause().replace(":column", column.getName()).replace(":args", sb.toString());
        }
    },   
    
    /**
     * Same quoting as IN but negated, e.g. nome NOT IN ('a', 'b').
     */
    NOT_IN(":column NOT IN (:args)", "diferente de") {

        @Override
        public String getSQLClause(Column column, String... args) {
        	if (args.length == 1 && args[0].trim().isEmpty() && column.getType().equals("java.sql.Date")) return "";
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append("'").append(escapeLiteral(args[i])).append("'");
            }
            return getClause().replace(":column", column.getName()).replace(":args", sb.toString());
        }
    };  
    
    private String clause;
    private String label;
    
    /**
     * Static and defaulting to false; one value is shared by every constant and every caller of
     * the setter.
     */
    private static Boolean isCaseSensitive = false;
    
    Operator(String clause, String label) {
        this.clause = clause;
        this.label = label;
    }

    /**
     * Returns a SQL fragment for the column, or "" when the input means no condition.
     */
    public abstract String getSQLClause(Column column, String... args);

    String getClause() {
        return clause;
    }

    /**
     * Doubling each ' keeps the value inside its quoted literal, e.g. O'Neil becomes O''Neil. A
     * null value passes through as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public String getLabel() {
        return label;
    }

    public Boolean getIsCaseSensitive() {
        return isCaseSensitive;
    }

    /**
     * Writes the static field, so the change applies to all constants, not just the receiver.
     */
    public void setIsCaseSensitive(Boolean isCaseSensitive) {
        Operator.isCaseSensitive = isCaseSensitive;
    }
}
