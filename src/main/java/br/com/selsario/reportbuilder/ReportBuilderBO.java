package br.com.selsario.reportbuilder;

import br.com.selsario.eutil.Conexao;
import br.com.selsario.eutil.Consulta;
import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;
import br.com.selsario.eutil.excessoes.ExcecaoConexao;
import br.com.selsario.eutil.excessoes.ExcecaoPermissao;
import br.com.selsario.eutil.excessoes.ExcecaoViolacaoNegocio;
import br.com.selsario.sistematiporelatorio.SistemaTipoRelatorio;
import br.com.selsario.util.Column;
import br.com.selsario.util.DAO;
import br.com.selsario.util.Filter;
import br.com.selsario.util.Operator;
import br.com.selsario.util.Order;
import br.com.selsario.util.Table;
import br.com.selsario.util.TableMetadata;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * BO do ReportBuilder.
 *
 */
public class ReportBuilderBO {

        private static final Logger LOG = LogManager.getLogger(ReportBuilderBO.class);
	/**
	 * Recupera a lista de 'views' do banco de dados.
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<br.com.selsario.util.Table> getViewList(String moduloSelecionado, Hashtable<String, String> permissoes) throws Exception {

		return TableMetadata.INSTANCE.getTableList(moduloSelecionado, permissoes);
	}

	
	/**
	 * Recupera as colunas da view passada por parâmetro.
	 * 
	 * @param viewName		O nome da view a ser pesquisada.
	 * @return				Uma coleção de colunas pertencentes a view.
	 * @throws Exception
	 */
	public List<Column> getColumns(String viewName) throws Exception {
		ReportBuilderDriver report = ReportBuilderDriver.getInstance();
		ReportBuilderDriver.Tables.Table table = report.getTable(viewName);
		return TableMetadata.INSTANCE.getColumnList(table);
	}

	/**
	 * Recupera a lista de operadores válidos para um tipo de dado
	 * 
	 * @param viewName		O nome da view da coluna.
	 * @param columnName	O nome da coluna.
	 * @param columnType	O tipo de dado da coluna.
	 * @return				Uma coleção com os {@link Operator}
	 * @throws Exception
	 */
	public List<Operator> getOperators(String viewName, String columnName, String columnType) throws Exception {
		return TableMetadata.INSTANCE.getOperators(viewName, columnName,columnType);
	}
	
	public List<String> getColumnValues(String viewName, String columnName) throws Exception {
		ReportBuilderDAO dao = new ReportBuilderDAO();
		
		return dao.getColumnValues(viewName, columnName);
	}
	
	
	/**
	 * Recupera o resultado do relatório formatado e pronto para ser utilizado
	 * em uma tabela do tipo {@link List}
	 * 
	 * @param reportBuilder
	 * 			O relatório que será processado para o resultado
	 * 
	 * @return	Uma {@link Collection} de linhas contendo um array do tipo {@link Object}. 
	 * 			Cada posição no vetor corresponde aos campos {@link Column} escolhidos
	 * 			pelo usuário efetuar a consulta.
	 * 			
	 * 
	 * @throws Exception
	 */
	public Collection<Object[]> getReportResult(ReportBuilder reportBuilder) throws Exception {
		ReportBuilderDAO dao = new ReportBuilderDAO();
		return dao.getReportResult(reportBuilder);
	}
	
	
	
	public Collection<ReportColumn[]> getReportResultGweb(ReportBuilder reportBuilder) throws Exception {
		ReportBuilderDAO dao = new ReportBuilderDAO();
		return dao.getReportResultGweb(reportBuilder);
	}
	
	/**
	 * Recupera o resultado do relatório formatado e pronto para ser utilizado
	 * em uma tabela do tipo {@link List}
	 * 
	 * @param reportBuilder
	 * 			O relatório que será processado para o resultado
	 * 
	 * @return	Uma {@link Collection} de linhas contendo um array do tipo {@link ReportColumn}. 
	 * 			Cada posição no vetor corresponde aos campos {@link ReportColumn} escolhidos
	 * 			pelo usuário efetuar a consulta.
	 * 			
	 * 
	 * @throws Exception
	 */
	public Collection<ReportColumn[]> getReportReportColumnResult(ReportBuilder reportBuilder) throws Exception {
		ReportBuilderDAO dao = new ReportBuilderDAO();
		return dao.getReportColumnResult(reportBuilder);
	}
	
	/**
	 * Salva o relatório no banco de dados
	 * 
	 * @param reportBuilder
	 * 					O relatório a ser salvo
	 * 
	 * @throws Exception Qualquer exceção ocorrida durante o processo de inclusão do relatório 
	 * 					 no banco de dados será retornada para o chamador.
	 * 					
	 */
	public void saveReport(ReportBuilder reportBuilder, SistemaTipoRelatorio sistemaTipoRelatorio, String idUsuario, String modulo) throws Exception {
		ReportBuilderDAO dao = new ReportBuilderDAO();
		int sistema = sistemaTipoRelatorio.sistema.ordinal(),
				rotina = sistemaTipoRelatorio.ordinal();
		if(modulo != null && !modulo.equals("")) {
			if(reportBuilder.isEnivarRelatorioPorEmail()){
				if(reportBuilder.getIdRemetente() == 0)
					throw new ExcecaoViolacaoNegocio(" Favor escolher o remetente do email!");
				else if(reportBuilder.getDestinatarioEmail() == null || reportBuilder.getDestinatarioEmail().equals(""))
					throw new ExcecaoViolacaoNegocio(" Favor definir o destinatário do email!");
				else 
					validarEmail(reportBuilder.getDestinatarioEmail());
				if(reportBuilder.getEmCopiaEmail() != null && !reportBuilder.getEmCopiaEmail().equals(""))
					validarEmail(reportBuilder.getEmCopiaEmail());
				
				validarFiltros(reportBuilder.getFilters());
			}
			dao.insertReport(reportBuilder, rotina, sistema, idUsuario, modulo);
		}else{
			throw new ExcecaoCampoObrigatorio("Modulo", "");
		}
	}
	
	
	public ReportBuilder getReport(String reportTitle, Table table, List<Column> columns, List<Filter> filters, Connection con,  List<Order> ordem) {

		ReportBuilder.Builder builder = new ReportBuilder.Builder(reportTitle, table);

		columns.forEach(column -> builder.addColumn(column));
		filters.forEach(filter -> builder.addFilter(filter));
		ordem.forEach(order -> builder.addOrder(order));

		return builder.build();
	}
	
	
	public Map<Integer,String> listReports(Consulta filtro) throws Exception {
		ReportBuilderDAO dao = new ReportBuilderDAO();
		Map<Integer, String> relatorios = null;
		Connection con = null;
		try {
			con = Conexao.getConnection();
			relatorios = dao.listReports(filtro,con);
		} catch (ExcecaoConexao | IOException | SQLException ex) {
                    LOG.error(ex, ex);
                    throw ex;
		}finally{
			DAO.fecharConexao(con);
		}
		return relatorios;
	}
	
	public Collection<ReportBuilder> listarRelatorios(Consulta filtro)
	        throws br.com.selsario.exception.ExcecaoConexao, IOException, ExcecaoConexao, SQLException {
	    ReportBuilderDAO dao = new ReportBuilderDAO();
	    Connection con = null;

	    try {
	        con = Conexao.getConnection();
	        return dao.listarRelatorios(filtro, con);
	    } finally {
	        DAO.fecharConexao(con);
	    }
	}

	public ReportBuilder getReport(int id) throws Exception{
		ReportBuilderDAO dao = new ReportBuilderDAO();
		return dao.getReport(id);
	}

	public void deleteReport(int nivel,int ... listaIds) throws Exception{
		if(nivel < 4) {
			throw new ExcecaoPermissao();
		}
		ReportBuilderDAO dao = new ReportBuilderDAO();
		dao.deleteReport(listaIds);
	}

	public boolean checkReportExists(String reportTitle, int idRelatorio) throws Exception {
		ReportBuilderDAO dao = new ReportBuilderDAO();
		return dao.checkReportExists(reportTitle, idRelatorio);
	}

	public void alterReport(ReportBuilder reportBuilder, SistemaTipoRelatorio sistemaTipoRelatorio, int idUsuario) throws Exception {
		if(reportBuilder.isEnivarRelatorioPorEmail()){
			if(reportBuilder.getIdRemetente() == 0)
				throw new ExcecaoViolacaoNegocio(" Favor escolher o remetente do email!");
			else if(reportBuilder.getDestinatarioEmail() == null || reportBuilder.getDestinatarioEmail().equals(""))
				throw new ExcecaoViolacaoNegocio(" Favor definir o destinatário do email!");
			else 
				validarEmail(reportBuilder.getDestinatarioEmail());
			if(reportBuilder.getEmCopiaEmail() != null && !reportBuilder.getEmCopiaEmail().equals(""))
				validarEmail(reportBuilder.getEmCopiaEmail());
			
			validarFiltros(reportBuilder.getFilters());
		}
		ReportBuilderDAO dao = new ReportBuilderDAO();
		int rotina = sistemaTipoRelatorio.ordinal();
		dao.alterReport(reportBuilder, rotina, idUsuario);
	}
	
	public ReportBuilder.Builder CarregarFiltrosRelatorio(int idRelatorio) throws SQLException{
	    ReportBuilder.Builder report = null;
            try {

                report = new ReportBuilderDAO().CarregarFiltrosRelatorio(idRelatorio);
            } catch (br.com.selsario.exception.ExcecaoConexao | IOException | ExcecaoConexao ex) {
                LOG.error(ex, ex);
                throw new SQLException(ex);
            }

	    return report;
	}
	
	public void removerFiltro(int idRelatorio, int idColuna) throws br.com.selsario.exception.ExcecaoConexao, SQLException, IOException, ExcecaoConexao{
            ReportBuilderDAO dao = new ReportBuilderDAO();
            dao.removerFiltro(idRelatorio, idColuna);
	}
        
        public void removerOrdem(int idOrdem) throws br.com.selsario.exception.ExcecaoConexao, SQLException, IOException, ExcecaoConexao{
            ReportBuilderDAO dao = new ReportBuilderDAO();
            dao.removerOrdem(idOrdem);
	}
        
        
         public List<Order> getOrder(int idReport) throws br.com.selsario.exception.ExcecaoConexao, IOException, ExcecaoConexao{
            ReportBuilderDAO dao = new ReportBuilderDAO();

            return dao.getOrder(idReport);
    }

	/**
	 * Metodo que valida os filtros utilizados.
	 * @param filtros
	 * @throws ExcecaoViolacaoNegocio
	 */
    public static void validarFiltros(List<Filter> filtros) throws ExcecaoViolacaoNegocio {
        for (Filter filtro : filtros) {
            if(filtro.getColumn().getType().contains("Date")){
                if(filtro.getColumn().getPadraoTipoConsultaFiltro().equalsIgnoreCase("SELECIONE"))
                    throw new ExcecaoViolacaoNegocio("O campo de: " + filtro.getColumn().getLabel() + ", não pode ficar com o tipo: Selecione.");

            }
        }
    }

    public Collection carregarReportDinamico(int rotinaRelatorio) throws br.com.selsario.exception.ExcecaoConexao, IOException, ExcecaoConexao, SQLException{
        Consulta filtro = new Consulta();
        filtro.setCampoConsulta("nome_relatorio");
        filtro.setFiltrosAdicionais(new StringBuilder(" and rotina_relatorio = ").append(rotinaRelatorio));
        filtro.setLimiteResultados(100);
        return listarRelatorios(filtro);
    }
	
	public static void validarEmail(String email) throws ExcecaoViolacaoNegocio{
		if(email != null && email.length() > 0){
			final String padrao = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		    final Pattern pattern = Pattern.compile(padrao, Pattern.CASE_INSENSITIVE);
		    email = email.replaceAll(",", ";");
		    for (String split : email.split(";")) {
		      final Matcher matcher = pattern.matcher(split);
		      if(!matcher.matches()){
		    	  throw new ExcecaoViolacaoNegocio(" Email: " + split + ", está inválido!");
		      }else if(split.contains("@.") || split.contains(".@")){
		    	  throw new ExcecaoViolacaoNegocio(" Email : " + split + ", está inválido, verificar o @!");
		      }else if(split.startsWith(".") || split.endsWith(".")){
		    	  throw new ExcecaoViolacaoNegocio(" Email : " + split + ", está inválido, verificar os pontos!");
		      }else if(split.contains("..")){
		    	  throw new ExcecaoViolacaoNegocio(" Email : " + split + ", está inválido, verificar os pontos!");
		      }
		    }
		}
	}
}
