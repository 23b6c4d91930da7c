/*
 * Holds a report defined by a user: its table, columns, filters, sort orders, email delivery
 * settings, schedule and permission. The nested Builder gathers columns, filters and orders, and
 * build passes them to the constructor, which copies the lists and validates table, title and
 * columns. toString turns the table, columns, filter clauses and orders into a SELECT statement,
 * sorting the columns and orders in place on the way. Audit dates go in as Date and come out as
 * formatted text.
 */
package br.com.selsario.reportbuilder;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.sistematiporelatorio.SistemaTipoRelatorio;
import br.com.selsario.util.Column;
import br.com.selsario.util.Filter;
import br.com.selsario.util.Operator;
import br.com.selsario.util.Order;
import br.com.selsario.util.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Classe que representa o relatório criado pelo usuário através da interface do ReportBuilder.
 *
 */
public class ReportBuilder {

	/**
	 * Zero until setId is called; no constructor assigns it.
	 */
	private int id;
	private String title;
	private Table table;
	private List<Column> columns;

	private List<Filter> filters;
	
	private List<Order> orders;
        
	/**	representa qual a rotina da janela de relatório */
	private SistemaTipoRelatorio sistemaTipoRelatorio;
	
        /**
         * Creator and modifier names default to empty strings, while both dates stay null until
         * their setters run.
         */
        private String nomeUsuarioCriador="";
        private Date criadoEm;
        private String nomeUsuarioModificador="";
        private Date modificadoEm;
        
        /**
         * Operators available for each filter, only stored and returned here.
         */
        private Map<Filter, List<Operator>> operators;
	
	//para previsualizar o relatório
	private boolean isPrevisualizar=false;
	
	private boolean enivarRelatorioPorEmail = false;
	
        /**
         * Zero means no sender has been chosen; the email text fields start empty rather than
         * null.
         */
        private int idRemetente = 0;
        private String destinatarioEmail = "";
        private String assuntoEmail = "";
        private String mensagemEmail = "";
        private String emCopiaEmail = "";

	/**
	 * Left null until set; getAgenda creates an empty list on first read.
	 */
	private Collection<TarefaAgendadaReportBuilder> agenda = null;
        private String permissao;

	public boolean isIsPrevisualizar() {
		return isPrevisualizar;
	}

	public void setIsPrevisualizar(boolean isPrevisualizar) {
		this.isPrevisualizar = isPrevisualizar;
	}

	public Map<Filter, List<Operator>> getOperators() {
			return operators;
	}

	public void setOperators(Map<Filter, List<Operator>> operators) {
		this.operators = operators;
	}
    public String getNomeUsuarioCriador() {
        return nomeUsuarioCriador;
    }

    public void setNomeUsuarioCriador(String nomeUsuarioCriador) {
        this.nomeUsuarioCriador = nomeUsuarioCriador;
    }

    /**
     * Stores a Date but returns the text made by Apoio.getFormatData, so getter and setter types
     * differ; the same holds for modificadoEm.
     */
    public String getCriadoEm() {
        return Apoio.getFormatData(criadoEm);
    }

    public void setCriadoEm(Date criadoEm) {
        this.criadoEm = criadoEm;
    }

    public String getNomeUsuarioModificador() {
        return nomeUsuarioModificador;
    }

    public void setNomeUsuarioModificador(String nomeUsuarioModificador) {
        this.nomeUsuarioModificador = nomeUsuarioModificador;
    }

    public String getModificadoEm() {
        return Apoio.getFormatData(modificadoEm);
    }

    public void setModificadoEm(Date modificadoEm) {
        this.modificadoEm = modificadoEm;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
        
	/**
	 * Copies the three lists into new ArrayLists, so later changes to the caller's lists do not
	 * reach this report; a null list fails inside the ArrayList constructor before validate runs.
	 */
	public ReportBuilder(String title, Table viewName,List<Column> fields, List<Filter> filters ,List<Order> orders) {
		super();
		this.title = title;
		this.table = viewName;
		this.columns = new ArrayList<Column>(fields);
		this.filters = new ArrayList<Filter>(filters);
		this.orders = new ArrayList<Order>(orders);
		validate();
	}
	
	/**
	 * Passes the builder's table object itself, not the copy that Builder.getTable makes; columns
	 * arrive as a read-only view but are copied into a mutable list.
	 */
	public ReportBuilder(Builder builder){
		this(builder.title,
			 builder.table,
			 builder.getColumns(),
			 builder.getFilters(),
			 builder.getOrders());
	}
	
	/**
	 * Leaves every field at its default and skips validate, so the table and the column, filter
	 * and order lists stay null until set.
	 */
	public ReportBuilder(){}

	/**
	 * Checks run in the order table, title, columns, and the first failure throws
	 * IllegalArgumentException with its message; empty filter and order lists are accepted.
	 */
	private void validate() {
		if(table == null){
			throw new IllegalArgumentException("O relatório deve possuir ao menos uma tabela.");
		}
		if(title==null||title.isEmpty()){
			throw new IllegalArgumentException("Você deve informar um título para o relatório.");
		}
		if(getColumns()==null||getColumns().isEmpty()){
			throw new IllegalArgumentException("O relatório deve ter pelo menos uma coluna");
		}
	}

	public void setId(int id){
		this.id =  id;
	}
	
	public int getId(){
		return id;
	}
	public List<Column> getColumns() {
		return columns;
	}

	public List<Filter> getFilters() {
		return filters;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Replaces a null table with one named by an empty string and keeps it, so later calls return
	 * that same object.
	 */
	public Table getTable() {
		if(table == null){
			table = new Table("");
		}
		return table;
	}
	
	
	public void setTable(Table table) {
		this.table = table;
	}

	/**
	 * Fills the placeholders of pattern with the column list, the WHERE clause, the ORDER BY text
	 * and limite; the table name is concatenated straight into the pattern.
	 */
	@Override
	public String toString() {
		String pattern = "SELECT :columns FROM " + this.table.getName() + ":filters :orders :limite";
		// A single space, so :limite always becomes a blank and no row limit is added.
		String limite = " ";
		StringBuilder columnsSb = new StringBuilder();
		StringBuilder filterSb = new StringBuilder();

		// Seleção de campos
		Collections.sort(this.columns);
		// Columns are first sorted in place by their natural order, then joined with comma and
		// space, with no separator after the element found at the last index.
		for (Column column : columns) {
			columnsSb.append(column);
			if (columns.indexOf(column) != columns.size() - 1) {
				columnsSb.append(", ");
			}
		}

		// Montagem dos filtros
		filterSb.append(" WHERE 1=1 ");
		// The fixed 1=1 lets each kept filter start with AND; filters with a null operator or a
		// blank clause are skipped. Example: clauses a = 1 and b > 2 give WHERE 1=1 AND a = 1 AND
		// b > 2.
		for (Filter filter : filters) {
			if (filter.getOperator() != null) {
				String sqlClause = filter.getSQLClause();
				if (!sqlClause.trim().isEmpty()) {
					filterSb.append(" AND ");
					filterSb.append(filter.getSQLClause());
				}
			}
		}
		
		if(this.isPrevisualizar){
		}
	
		
		// Stays empty when there are no orders, so :orders is replaced by nothing.
		String ordenacoesSQL =""; 
		
		if(getOrders().size() > 0){
			ordenacoesSQL = " order by ";
			// Sorting reorders this report's own orders list, not a copy.
			Collections.sort(getOrders());
			for (Order ordem: this.orders) {
	
	          // Each order adds its column name, a space, its orientation and a comma; orders nome
	          // ASC and id DESC build order by nome ASC,id DESC, with a trailing comma.
	          ordenacoesSQL = ordenacoesSQL + ordem.getColunaNome() + " "+ordem.getOrientacao()+",";
			}
			 // Drops the trailing comma left by the last order, giving order by nome ASC,id DESC.
			 ordenacoesSQL = ordenacoesSQL.substring(0,ordenacoesSQL.length()-1);
		}
		
		
		
		return pattern.replace(":columns", columnsSb.toString())
				.replace(":filters", filterSb.toString())
				.replace(":orders", ordenacoesSQL)
				.replace(":limite", limite);
	}

	/**
	 * Collects columns, filters and orders before build creates a validated ReportBuilder; title
	 * and table are fixed when the builder is constructed.
	 */
	public static class Builder{
		
		private final String title;
		private final Table table;
		private final List<Column> columns;
		private final List<Filter> filters;
		private final List<Order> order;
		/**
		 * Tasks added here stay in the builder; build does not hand them to the report.
		 */
		private final List<TarefaAgendadaReportBuilder> agenda;
		
		public Builder(String title, Table table) {
			this.title = title;
			this.table = table;
			this.columns = new ArrayList<Column>();
			this.filters = new ArrayList<Filter>();
			this.order = new ArrayList<Order>();
			this.agenda = new ArrayList<TarefaAgendadaReportBuilder>();
		}
		
		public Builder addColumn(Column field){
			this.columns.add(field);
			return this;
		}
		public Builder addColumn(String name, String label){
			return addColumn(new Column(name, label));
		}
		
		/**
		 * Returns void, unlike addColumn and addFilter, so it cannot be chained.
		 */
		public void addOrder(Order order){
			this.order.add(order);
		}
		
		public Builder addFilter(Filter filter){
			this.filters.add(filter);
			return this;
		}

		/**
		 * Columns are exposed read-only, whereas getFilters and getOrders return the live lists.
		 */
		public List<Column> getColumns() {
			return Collections.unmodifiableList(columns);
		}

		public List<Filter> getFilters() {
			return filters;
		}
		
		public List<Order> getOrders(){
			return order;
		}
		
		/**
		 * Returns a new Table with the same name, label and permissao on each call, so changes to
		 * it do not touch the builder's table.
		 */
		public Table getTable() {
			return new Table(table.getName(), table.getLabel(), table.getPermissao());
		}

		public String getTitle() {
			return title;
		}

		public void addTarefa(TarefaAgendadaReportBuilder tarefa){
			this.agenda.add(tarefa);
		}
		
		public List<TarefaAgendadaReportBuilder> getTarefas(){
			return this.agenda;
		}
		
		/**
		 * A missing table, empty title or empty column list surfaces here as
		 * IllegalArgumentException from the constructor.
		 */
		public ReportBuilder build(){
			return new ReportBuilder(this);
		}
	}

	public SistemaTipoRelatorio getSistemaTipoRelatorio() {
		return sistemaTipoRelatorio;
	}
	public void setSistemaTipoRelatorio(SistemaTipoRelatorio sistemaTipoRelatorio) {
		this.sistemaTipoRelatorio = sistemaTipoRelatorio;
	}

	public boolean isEnivarRelatorioPorEmail() {
		return enivarRelatorioPorEmail;
	}

	public void setEnivarRelatorioPorEmail(boolean enivarRelatorioPorEmail) {
		this.enivarRelatorioPorEmail = enivarRelatorioPorEmail;
	}

    public int getIdRemetente() {
        return idRemetente;
    }

    public void setIdRemetente(int idRemetente) {
        this.idRemetente = idRemetente;
    }

    public String getDestinatarioEmail() {
        return destinatarioEmail;
    }

    public void setDestinatarioEmail(String destinatarioEmail) {
        this.destinatarioEmail = destinatarioEmail;
    }

    public String getAssuntoEmail() {
        return assuntoEmail;
    }

    public void setAssuntoEmail(String assuntoEmail) {
        this.assuntoEmail = assuntoEmail;
    }

    public String getMensagemEmail() {
        return mensagemEmail;
    }

    public void setMensagemEmail(String mensagemEmail) {
        this.mensagemEmail = mensagemEmail;
    }

    public String getEmCopiaEmail() {
        return emCopiaEmail;
    }

    public void setEmCopiaEmail(String emCopiaEmail) {
        this.emCopiaEmail = emCopiaEmail;
    }

	public Collection<TarefaAgendadaReportBuilder> getAgenda() {
		if(agenda==null)
			agenda = new ArrayList<>();
		return agenda;
	}

	public void setAgenda(Collection<TarefaAgendadaReportBuilder> agenda) {
		this.agenda = agenda;
	}

    public String getPermissao() {
        return permissao;
    }

    public void setPermissao(String permissao) {
        this.permissao = permissao;
    }
	
}
