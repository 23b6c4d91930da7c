/*
 * Stores, loads, lists, runs and deletes reports that a user assembles over a view. Each report is
 * a header row in report_builder_relatorio, its displayed and filter columns in
 * report_builder_coluna, its sort entries in report_builder_ordenacao, and scheduled e-mail tasks
 * in tarefa_agendada linked through tarefa_agendada_enviar_email_relatorio. Top-level methods such
 * as insertReport, getReport and alterReport call helpers (insertColumn, insertOrder, alterOrder,
 * buildColumns, buildOrders, buildTarefas, inserirTarefaReport) that never call fecharConexao, so
 * every statement of one operation runs before the outer finally block calls it. The inherited
 * fields rs, sql, prepSt and index are shared across these calls, so a helper that assigns rs
 * replaces whatever result set an earlier step left there. Report data is fetched by running the
 * SQL text from ReportBuilder.toString and formatting each value by the column's type and pattern.
 */
package br.com.selsario.reportbuilder;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Consulta;
import br.com.selsario.eutil.Listadora;
import br.com.selsario.exception.ExcecaoConexao;
import br.com.selsario.sistematiporelatorio.SistemaTipoRelatorio;
import br.com.selsario.util.Column;
import br.com.selsario.util.DAO;
import br.com.selsario.util.Filter;
import br.com.selsario.util.Order;
import br.com.selsario.util.Table;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Every method relies on the base class DAO for getCon, prepareStatement, rollBack and
 * fecharConexao, and for the shared fields rs, sql, prepSt and index.
 */
public class ReportBuilderDAO extends DAO {

    /**
     * Receives the statement text and the exception message whenever a query fails, before the
     * exception is rethrown.
     */
    private static final Logger LOG = LogManager.getLogger(ReportBuilderDAO.class);

    /**
     * Hands the caller's connection on to the DAO constructor.
     */
    protected ReportBuilderDAO(Connection con) throws ExcecaoConexao, IOException {
        super(con);
    }

    /**
     * Leaves all connection setup to the implicit DAO no-argument constructor.
     */
    protected ReportBuilderDAO() throws ExcecaoConexao, IOException, br.com.selsario.eutil.excessoes.ExcecaoConexao {
    }

    /**
     * Insere o relatório construído pelo usuário. Este método insere na tabela
     * <code>report_builder_relatorio</code> o header do relatório e outros
     * campos que serão utilizados como filtros para possíveis álteracoes do
     * relátorio.
     *
     * @param reportBuilder
     * @throws SQLException
     */
    protected void insertReport(final ReportBuilder reportBuilder, int rotina, int sistema, String idUsuario, String modulo) throws SQLException {
        PreparedStatement prepSt = null;
        // The statement has thirteen placeholders: created_at takes the database's CURRENT_DATE
        // rather than a bound value.
        String sql = "INSERT INTO report_builder_relatorio "
                + "(nome_relatorio, nome_visao, "
                + "descricao_visao, sistema_tipo_relatorio, created_by, "
                + "created_at, rotina_relatorio, modulo_relatorio, "
                + "is_enviar_relatorio_automatico_email, "
                + "mail_remetente_id, mail_destinatario, mail_cc, mail_assunto, mail_mensagem) "
                + "VALUES "
                + "(?, ?, ?, ?, ?, CURRENT_DATE, ?, ?, ?, ?, ?, ?, ?, ?)";
        try {
            // RETURN_GENERATED_KEYS lets the new header id be read back. That id is then used as
            // relatorio_id for every column, filter, sort entry and task link written below.
            prepSt = getCon().prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
            prepSt.setString(1, reportBuilder.getTitle());
            prepSt.setString(2, reportBuilder.getTable().getName());
            prepSt.setString(3, reportBuilder.getTable().getLabel());
            prepSt.setInt(4, sistema);
            // idUsuario arrives as text and is converted with Apoio.parseInt before being stored
            // in created_by.
            prepSt.setInt(5, Apoio.parseInt(idUsuario));
            prepSt.setInt(6, rotina);
            prepSt.setString(7, modulo);
            prepSt.setBoolean(8, reportBuilder.isEnivarRelatorioPorEmail());
            // A sender id of 0 means none was chosen and is stored as SQL NULL. For example,
            // getIdRemetente() == 0 gives setNull(9, INTEGER), while 12 gives setInt(9, 12).
            if (reportBuilder.getIdRemetente() == 0) {
                prepSt.setNull(9, Types.INTEGER);
            } else {
                prepSt.setInt(9, reportBuilder.getIdRemetente());
            }
            prepSt.setString(10, reportBuilder.getDestinatarioEmail());
            prepSt.setString(11, reportBuilder.getEmCopiaEmail());
            prepSt.setString(12, reportBuilder.getAssuntoEmail());
            prepSt.setString(13, reportBuilder.getMensagemEmail());
            prepSt.executeUpdate();

            // The keys go into the inherited rs field. The id is written into reportBuilder only
            // when the driver returns a row, and the loops below read reportBuilder.getId(), so
            // they must run after this step.
            this.rs = prepSt.getGeneratedKeys();
            if (rs.next()) {
                reportBuilder.setId(rs.getInt(1));
            }

            // Display columns and filter columns share report_builder_coluna and differ only in
            // is_filtro. It is false for these and true for each filter's column below, and
            // buildColumns splits them back by that flag.
            for (Column column : reportBuilder.getColumns()) {
                insertColumn(column, reportBuilder.getId(), Boolean.FALSE);
            }

            for (Filter filter : reportBuilder.getFilters()) {
                insertColumn(filter.getColumn(), reportBuilder.getId(), Boolean.TRUE);
            }

            // Each sort entry is stored with the new report id; its own position and direction
            // come from the Order object.
            for (Order ordem : reportBuilder.getOrders()) {
                insertOrder(ordem, reportBuilder.getId());
            }
            // Scheduled tasks are saved last because their link rows store report.getId(), which
            // is assigned above.
            inserirTarefaReport(reportBuilder);
        } catch (SQLException ex) {
            // On any failure the base-class rollBack receives the statement and the exception. The
            // statement text and message are then logged and the exception is rethrown to the
            // caller.
            rollBack(prepSt, ex);
            LOG.debug(String.valueOf(prepSt));
            LOG.debug(ex.getMessage());
            throw ex;
        } finally {
            // Runs on both success and failure, so fecharConexao is called once, after all helper
            // inserts.
            fecharConexao();
        }
    }

    /**
     * Inserts one sort entry with its position (ordenacao), direction text, column name and
     * description. It leaves connection handling to the caller, so insertReport and alterReport
     * can call it in a loop.
     */
    protected void insertOrder(final Order ordem, int idReport) throws SQLException {
        PreparedStatement prepSt = null;
        String sql = "insert into report_builder_ordenacao (relatorio_id, ordenacao,orientacao,label_coluna, descricao_coluna) values (?,?,?,?,?)";
        try {
            prepSt = prepareStatement(sql);
            prepSt.setInt(1, idReport);
            prepSt.setInt(2, ordem.getOrdem());
            prepSt.setString(3, ordem.getOrientacao());
            prepSt.setString(4, ordem.getColunaNome());
            prepSt.setString(5, ordem.getColunaDescricao());
            prepSt.execute();

        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        }
    }

    /**
     * Insere as colunas, atreladas a um determinado relatório, que o usuário
     * deseja visualizar ou ao menos filtrar.
     *
     * @param column
     * @param reportId
     * @param filter
     * @throws SQLException
     */
    protected void insertColumn(final Column column, final Integer reportId, final Boolean filter) throws SQLException {
        // Writes one report_builder_coluna row with the column's display settings, ordering,
        // required-filter and totalizer flags, and its padrao* default filter settings. reportId
        // must already exist. A failure is logged and rethrown without closing anything; that is
        // left to the calling method.
        PreparedStatement prepSt = null;
        String sql = "INSERT INTO report_builder_coluna "
                + "(nome_coluna, descricao_coluna, tipo_coluna, is_filtro, relatorio_id, ordem_colunas, is_filtro_obrigatorio, is_totalizador, padrao_tipo_consulta, padrao_valor_consulta, is_alteravel_consulta, padrao_case_sensitive_consulta, padrao_tipo_valor_data_consulta) "
                + "VALUES "
                + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        try {
            prepSt = prepareStatement(sql);
            prepSt.setString(1, column.getName());
            prepSt.setString(2, column.getLabel());
            prepSt.setString(3, column.getType());
            // The filter flag comes from the caller rather than from the column, so the same
            // Column can be saved as either a displayed column or a filter.
            prepSt.setBoolean(4, filter);
            prepSt.setInt(5, reportId);
            prepSt.setInt(6, column.getOrdemColuna());
            prepSt.setBoolean(7, column.isIsFiltroObrigatorio());
            prepSt.setBoolean(8, column.isIsTotalizador());

            prepSt.setString(9, column.getPadraoTipoConsultaFiltro());
            prepSt.setString(10, column.getPadraoValorConsultaFiltro());
            prepSt.setBoolean(11, column.isPadraoAlteravelConsultaFiltro());
            prepSt.setBoolean(12, column.isPadraoCaseSensitiveFiltro());
            prepSt.setString(13, column.getPadraoValoresDataFiltro());

            prepSt.execute();

        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        }
    }

    /**
     * Recupera um relatório, construído pelo usuário, a partir de um id.
     *
     * @param id
     * @return
     * @throws java.sql.SQLException
     */
    protected ReportBuilder getReport(final int id) throws SQLException, IOException {
        PreparedStatement prepSt = null;
        ReportBuilder report = null;
        // The creator and updater names come through LEFT JOINs on usuario. A report whose
        // created_by or updated_by has no matching user still loads, with null names.
        String sql = " SELECT report.id,  report.nome_relatorio,  report.nome_visao, "
                + " report.descricao_visao,  report.created_at,  report.updated_at, "
                + " report.rotina_relatorio,  report.sistema_tipo_relatorio,  creater.nome as usuario_criador, "
                + " updater.nome as usuario_modificador,  report.is_enviar_relatorio_automatico_email, report.mail_remetente_id, "
                + " report.mail_destinatario, report.mail_cc, report.mail_assunto, report.mail_mensagem "
                + " FROM report_builder_relatorio report "
                + " left join usuario creater ON (creater.idusuario= report.created_by) "
                + " left join usuario updater ON (updater.idusuario= report.updated_by) "
                + " WHERE id = ?";
        try {
            prepSt = prepareStatement(sql);
            prepSt.setInt(1, id);
            // resultado local: os métodos build* abaixo sobrescrevem o campo rs
            ResultSet rs = prepSt.executeQuery();
            if (rs.next()) {

                int reportId = rs.getInt("id");
                String title = rs.getString("nome_relatorio");
                String tableName = rs.getString("nome_visao");
                String tableLabel = rs.getString("descricao_visao");
                // tablePermissao is read from the same descricao_visao column as the label. The
                // permission actually set on the report comes later from the driver's table.
                String tablePermissao = rs.getString("descricao_visao");
                // The view's metadata is looked up by name in the ReportBuilderDriver singleton;
                // its permission is copied onto the report after build().
                ReportBuilderDriver reportXML = ReportBuilderDriver.getInstance();
                ReportBuilderDriver.Tables.Table table = reportXML.getTable(tableName);
                ReportBuilder.Builder builder = new ReportBuilder.Builder(title, new Table(tableName, tableLabel, tablePermissao));
                // buildColumns, buildOrders and buildTarefas each add to builder before build() is
                // called. The tasks collected by buildTarefas are also copied into the report
                // through setAgenda after build.
                buildColumns(reportId, builder, table);
                buildOrders(reportId, builder);
                buildTarefas(reportId, builder);
                report = builder.build();
                report.setAgenda(builder.getTarefas());
                report.setPermissao(table.getPermissao());
                report.setNomeUsuarioCriador(rs.getString("usuario_criador"));
                report.setCriadoEm(rs.getDate("created_at"));
                report.setNomeUsuarioModificador(rs.getString("usuario_modificador"));
                report.setModificadoEm(rs.getDate("updated_at"));
                // The stored rotina_relatorio integer is used as an index into
                // SistemaTipoRelatorio.values(), so 0 selects the first constant. A value outside
                // the enum's range throws ArrayIndexOutOfBoundsException.
                report.setSistemaTipoRelatorio(SistemaTipoRelatorio.values()[rs.getInt("rotina_relatorio")]);
                report.setEnivarRelatorioPorEmail(rs.getBoolean("is_enviar_relatorio_automatico_email"));
                // getInt returns 0 for a NULL mail_remetente_id, which matches the 0-means-none
                // convention used when saving.
                report.setIdRemetente(rs.getInt("mail_remetente_id"));
                report.setDestinatarioEmail(rs.getString("mail_destinatario"));
                report.setAssuntoEmail(rs.getString("mail_assunto"));
                report.setEmCopiaEmail(rs.getString("mail_cc"));
                report.setMensagemEmail(rs.getString("mail_mensagem"));
                report.setId(reportId);
            }

        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        } finally {
            fecharConexao();
        }
        // Returns null when no header row has the given id.
        return report;
    }

    /**
     * Loads the report's sort entries ordered by ordenacao and adds them to the builder in that
     * order, keeping each row id so a later alterReport can update rather than reinsert them. It
     * assigns the inherited rs field and closes nothing, so it runs inside getReport's try block.
     */
    protected void buildOrders(final int reportId, ReportBuilder.Builder builder) throws SQLException {
        PreparedStatement prepSt = null;
        Order ordem = null;
        String sql = "select id, ordenacao, orientacao, label_coluna, descricao_coluna "
                + " from report_builder_ordenacao"
                + " WHERE relatorio_id = ? order by ordenacao";
        prepSt = prepareStatement(sql);
        prepSt.setInt(1, reportId);
        rs = prepSt.executeQuery();
        while (rs.next()) {
            int id = rs.getInt("id");
            int ordenacao = rs.getInt("ordenacao");
            String orientacao = rs.getString("orientacao");
            String label = rs.getString("label_coluna");
            String descricao = rs.getString("descricao_coluna");

            ordem = new Order();
            ordem.setIdOrdem(id);
            ordem.setIdRelatorio(reportId);
            ordem.setColunaDescricao(descricao);
            ordem.setColunaNome(label);
            ordem.setOrdem(ordenacao);
            ordem.setOrientacao(orientacao);

            builder.addOrder(ordem);
        }
    }

    /**
     * This lighter overload reads only id, name, label, type, filter flag and ordering. Totalizer,
     * required-filter and padrao* settings are left as the five-argument Column constructor sets
     * them.
     */
    protected void buildColumns(final int reportId, ReportBuilder.Builder builder) throws SQLException {
        PreparedStatement prepSt = null;
        String sql = "SELECT id, nome_coluna, descricao_coluna, tipo_coluna, is_filtro, ordem_colunas FROM report_builder_coluna WHERE relatorio_id = ? order by ordem_colunas ";
        prepSt = prepareStatement(sql);
        prepSt.setInt(1, reportId);
        rs = prepSt.executeQuery();
        while (rs.next()) {
            int id = rs.getInt("id");
            String name = rs.getString("nome_coluna");
            String label = rs.getString("descricao_coluna");
            String type = rs.getString("tipo_coluna");
            Boolean filter = rs.getBoolean("is_filtro");
            int ordemColunas = rs.getInt("ordem_colunas");
            Column column = new Column(id, name, label, type, ordemColunas);

            // Rows with is_filtro true are wrapped in a Filter and the others become displayed
            // columns. Both keep the ordem_colunas order of the query.
            if (filter) {
                builder.addFilter(new Filter(column));
            } else {
                builder.addColumn(column);
            }
        }
    }

    /**
     * This is the overload getReport uses. Besides the basic fields, it restores the
     * required-filter flag, the totalizer flag and every padrao* default filter setting written by
     * insertColumn.
     */
    protected void buildColumns(final int reportId, ReportBuilder.Builder builder, ReportBuilderDriver.Tables.Table table) throws SQLException {
        PreparedStatement prepSt = null;
        String sql = "SELECT id, nome_coluna, descricao_coluna, tipo_coluna, is_filtro, ordem_colunas, is_filtro_obrigatorio, is_totalizador, padrao_tipo_consulta, padrao_valor_consulta, is_alteravel_consulta, padrao_case_sensitive_consulta, padrao_tipo_valor_data_consulta FROM report_builder_coluna WHERE relatorio_id = ? order by ordem_colunas ";
        prepSt = prepareStatement(sql);
        prepSt.setInt(1, reportId);
        rs = prepSt.executeQuery();
        while (rs.next()) {
            int id = rs.getInt("id");
            String name = rs.getString("nome_coluna");
            String label = rs.getString("descricao_coluna");
            String type = rs.getString("tipo_coluna");
            Boolean filter = rs.getBoolean("is_filtro");
            int ordemColunas = rs.getInt("ordem_colunas");
            Boolean isFiltroObrigatorio = rs.getBoolean("is_filtro_obrigatorio");
            
            String padraoTipoConsulta = rs.getString("padrao_tipo_consulta");
            String padraoValorConsulta = rs.getString("padrao_valor_consulta");
            boolean padraoAlteraConsulta = rs.getBoolean("is_alteravel_consulta");
            boolean padraoCaseSensitive = rs.getBoolean("padrao_case_sensitive_consulta");
            String padraoValoresDataFiltro = rs.getString("padrao_tipo_valor_data_consulta");

            Column column = new Column(id, name, label, type, ordemColunas, isFiltroObrigatorio);
            // is_totalizador is not a constructor argument, so it is set separately, alongside the
            // padrao* values.
            column.setIsTotalizador(rs.getBoolean("is_totalizador"));
            column.setPadraoTipoConsultaFiltro(padraoTipoConsulta);
            column.setPadraoValorConsultaFiltro(padraoValorConsulta);
            column.setPadraoAlteravelConsultaFiltro(padraoAlteraConsulta);
            column.setPadraoCaseSensitiveFiltro(padraoCaseSensitive);
            column.setPadraoValoresDataFiltro(padraoValoresDataFiltro);

            if (filter) {
                builder.addFilter(new Filter(column));
            } else {
                builder.addColumn(column);
            }
        }
    }

    /**
     * Returns a builder holding only the report's columns and filters, under the placeholder title
     * "." and table ".". There is no ORDER BY, so rows arrive in no set order. SQL errors are not
     * caught here, but the finally block still calls fecharConexao.
     */
    protected ReportBuilder.Builder CarregarFiltrosRelatorio(final int reportId) throws SQLException {
        PreparedStatement prepSt = null;
        String sql = "SELECT nome_coluna, descricao_coluna, tipo_coluna, is_filtro FROM report_builder_coluna WHERE relatorio_id = ?";
        ReportBuilder.Builder builder = new ReportBuilder.Builder(".", new Table("."));
        try {
            prepSt = prepareStatement(sql);
            prepSt.setInt(1, reportId);
            rs = prepSt.executeQuery();
            LOG.debug("AAAAA SQL REPORTBUILDERDAO = " + prepSt.toString());
            while (rs.next()) {
                String name = rs.getString("nome_coluna");
                String label = rs.getString("descricao_coluna");
                String type = rs.getString("tipo_coluna");
                Boolean filter = rs.getBoolean("is_filtro");
                // The three-argument Column constructor carries no id or ordering, unlike the rows
                // built by buildColumns.
                Column column = new Column(name, label, type);
                if (filter) {
                    builder.addFilter(new Filter(column));
                } else {
                    builder.addColumn(column);
                }
            }
        } finally {
            fecharConexao();
        }
        return builder;
    }

    /**
     * Deleta os relatórios informados como parâmetro
     *
     * @param listaIds
     * @throws SQLException
     */
    protected void deleteReport(final int... listaIds) throws SQLException {

        // Builds a comma-terminated id list. For example, {3, 7} gives "3,7,", and each replaceAll
        // below turns that into 3','7',' so the IN list reads ('3','7','').
        String ids = "";
        for (Integer taId : listaIds) {
            ids += taId.toString() + ",";
        }

        try {
            // The statement text is built in the inherited sql field and wrapped in BEGIN and
            // COMMIT. The deletes run in order: columns, sort entries and task links first, and
            // the header row last.
            sql = new StringBuilder();
            sql.append("BEGIN;");
            // Ids are compared as text through ::varchar because the list is built from quoted
            // strings.
            sql.append("DELETE FROM report_builder_coluna WHERE relatorio_id"
                    + "::varchar in ('").append(ids.replaceAll(",", "','")).append("');");
            sql.append("DELETE FROM report_builder_ordenacao WHERE "
                    + "relatorio_id::varchar in ('").append(ids.replaceAll(",", "','")).append("');");
            sql.append("DELETE FROM tarefa_agendada_enviar_email_relatorio WHERE "
                    + "report_builder_relatorio_id::varchar in ('").append(ids.replaceAll(",", "','")).append("');");

            sql.append("DELETE FROM report_builder_relatorio WHERE"
                    + " id::varchar in ('").append(ids.replaceAll(",", "','")).append("');");
            sql.append("COMMIT;");
            // The statement goes into the inherited prepSt field and is executed as one
            // multi-statement string.
            prepSt = prepareStatement(sql.toString());
            prepSt.execute();

        } catch (SQLException e) {
            throw e;
        } finally {
            fecharConexao();
        }
    }

    /**
     * Deleta o relatório informado como parâmetro
     *
     * @param id
     * @throws SQLException
     */
    protected void deleteReport(final int id) throws SQLException {
        // Removes one report in the same order as the list version: columns, sort entries and task
        // links before the header row. All four placeholders receive the same id.
        PreparedStatement prepSt = null;
        try {
            String sql = "DELETE FROM report_builder_coluna WHERE relatorio_id = ?; DELETE FROM report_builder_ordenacao where "
                    + " relatorio_id = ?;DELETE FROM tarefa_agendada_enviar_email_relatorio WHERE "
                    + "report_builder_relatorio_id = ? ;DELETE FROM report_builder_relatorio WHERE id = ?";
            prepSt = prepareStatement(sql);
            prepSt.setInt(1, id);
            prepSt.setInt(2, id);
            prepSt.setInt(3, id);
            prepSt.setInt(4, id);
            prepSt.execute();
        } catch (SQLException ex) {
            System.out.println(prepSt);
            System.out.println(ex.getMessage());
            throw ex;
        } finally {
            fecharConexao();
        }
    }

    /**
     * Consulta se o nome informado como parâmetro para o relatório já está
     * sendo utilizado.
     *
     * @param reportTitle
     * @return
     * @throws SQLException
     */
    protected boolean checkReportExists(final String reportTitle, int idRelatorio) throws SQLException {
        // GROUP BY id yields one row per report holding that title, together with its count. Only
        // the first row is examined, and it counts as a clash only when its id differs from
        // idRelatorio. For example, if report 5 holds the title, idRelatorio 5 returns false and
        // idRelatorio 0 returns true. An unused title returns no rows and therefore false.
        PreparedStatement prepSt = null;
        try {
            String sql = "SELECT count(nome_relatorio), id FROM report_builder_relatorio WHERE nome_relatorio = ? GROUP BY id";
            prepSt = prepareStatement(sql);
            prepSt.setString(1, reportTitle);
            rs = prepSt.executeQuery();
            if (rs.next()) {
                if (rs.getInt("id") != idRelatorio) {
                    if (rs.getInt(1) > 0) {
                        return true;
                    }
                }
            }
        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        } finally {
            fecharConexao();
        }
        return false;
    }

    /**
     * Lista os relatórios conforme o filtro informado
     *
     * @return
     * @throws SQLException
     */
    protected Map<Integer, String> listReports(final Consulta filtro, final Connection con) throws SQLException {
        // The TreeMap keeps the result ordered by report id ascending; a repeated id would
        // overwrite the earlier title.
        Map<Integer, String> result = new TreeMap<Integer, String>();
        PreparedStatement prepSt = null;
        Listadora query = null;
        try {
            // Listadora builds and runs the query over report_builder_relatorio under alias rbr
            // with the listed fields, and its result replaces the inherited rs.
            query = new Listadora(filtro, "report_builder_relatorio", con);
            query.setApelidoTabela("rbr");
            query.getCampos().append("rbr.id, rbr.nome_relatorio ");
            // The same Consulta that configures Listadora is also appended as an additional
            // filter.
            query.getFiltrosAdicionais().append(filtro);
            rs = query.getConsulta();

            while (rs.next()) {
                int reportId = rs.getInt("id");
                String title = rs.getString("nome_relatorio");
                result.put(reportId, title);
            }
        } catch (SQLException ex) {
            LOG.debug("prepSt.toString() = " + prepSt);
            LOG.debug("ex.getMessage() = " + ex.getMessage());

            throw ex;
        } finally {
            fecharConexao();
        }

        return result;

    }

    /**
     * Returns lightweight ReportBuilder objects carrying only an id and a Table. The Table's name
     * is the report title, its label is descricao_visao and its permission is an empty string.
     * Columns, orders and tasks are not loaded. The list is returned from inside try, and finally
     * still calls fecharConexao.
     */
    public Collection<ReportBuilder> listarRelatorios(final Consulta filtro, final Connection con) throws SQLException {
        Collection<ReportBuilder> lista = new ArrayList<ReportBuilder>();
        ReportBuilder relatorio = null;
        Table tabela = null;
        try {
            Listadora query = new Listadora(filtro, "report_builder_relatorio", con);
            query.setApelidoTabela("rbr");
            query.getCampos().append("rbr.id, ");
            query.getCampos().append("rbr.nome_relatorio, ");
            query.getCampos().append("rbr.descricao_visao");
            query.setDebug(true);
            rs = query.getConsulta();
            while (rs.next()) {
                int reportId = rs.getInt("id");
                String title = rs.getString("nome_relatorio");
                String descricao = rs.getString("descricao_visao");
                relatorio = new ReportBuilder();
                relatorio.setId(reportId);
                tabela = new Table(title, descricao, "");
                relatorio.setTable(tabela);
                lista.add(relatorio);
            }
            return lista;
        } catch (SQLException ex) {
            LOG.debug("ex.getMessage() = " + ex.getMessage());
            throw ex;
        } finally {
            fecharConexao();
        }
    }

    /**
     * Recupera uma lista com todos os valores de uma determinada coluna
     *
     * @param tableName
     * @param columnName
     * @return
     * @throws SQLException
     */
    protected List<String> getColumnValues(final String tableName, final String columnName) throws SQLException {
        // Collects the distinct non-null values of one column as strings, sorted ascending by that
        // column through ORDER BY 1. Table and column names go through identificador before being
        // formatted into the SQL, because identifiers cannot be bound as JDBC parameters.
        List<String> result = new ArrayList<String>();
        PreparedStatement prepSt = null;

        String coluna = identificador(columnName);
        // For example, tableName "public.Cliente" and columnName "Nome" produce SELECT DISTINCT
        // "nome" FROM "public"."cliente" WHERE "nome" IS NOT NULL ORDER BY 1 ASC.
        String sql = String.format("SELECT DISTINCT %s FROM %s WHERE %s IS NOT NULL ORDER BY 1 ASC", coluna, identificador(tableName), coluna);
        try {
            prepSt = prepareStatement(sql);
            rs = prepSt.executeQuery();
            while (rs.next()) {
                result.add(rs.getString(1));
            }
        } catch (SQLException ex) {
            LOG.debug("prepSt.toString() = " + prepSt);
            LOG.debug("ex.getMessage() = " + ex.getMessage());

            throw ex;
        } finally {
            fecharConexao();
        }
        return result;
    }

    /**
     * Monta o identificador SQL (com aspas) para um nome de tabela ou coluna,
     * respeitando a qualificação por ponto.
     */
    private static String identificador(final String nome) {
        // Splits on dots with limit -1, so empty parts are kept. Each part is then lowercased, has
        // embedded double quotes doubled, and is wrapped in double quotes. For example, my"Tab
        // becomes "my""tab".
        StringBuilder sb = new StringBuilder();
        for (String parte : nome.split("\\.", -1)) {
            if (sb.length() > 0) {
                sb.append('.');
            }
            // Locale.ROOT makes lowercasing independent of the default locale, which matters for
            // letters whose case mapping varies, such as the Turkish dotted and dotless i.
            sb.append('"').append(parte.toLowerCase(Locale.ROOT).replace("\"", "\"\"")).append('"');
        }
        return sb.toString();
    }

    /**
     * Recupera o resultado para construção do relatório
     *
     * @param reportBuilder
     * @return
     * @throws SQLException
     */
    protected Collection<Object[]> getReportResult(final ReportBuilder reportBuilder) throws SQLException {
        // Runs the report's generated SQL and returns one Object[] per row. Values are looked up
        // by column name and placed in the order of reportBuilder.getColumns(), not by result-set
        // position. Each array's length is the result set's column count, so positions past the
        // column list stay null.
        List<Object[]> result = new ArrayList<Object[]>();
        PreparedStatement prepSt = null;
        try {
            // The whole query text comes from reportBuilder.toString(), so columns, filters and
            // orders must already be set on the builder.
            prepSt = prepareStatement(reportBuilder.toString());
            LOG.debug("SQL = " + prepSt.toString());
            rs = prepSt.executeQuery();
            Object[] row = null;
            while (rs.next()) {
                ResultSetMetaData metaData = rs.getMetaData();
                int columnCount = metaData.getColumnCount();
                row = new Object[columnCount];
                int counter = 0;
                for (Column column : reportBuilder.getColumns()) {
                    Object val = rs.getObject(column.getName());
                    if (val != null) {
                        // Formatting applies only when the column has a pattern other than "" and
                        // "format_default". Dates use SimpleDateFormat, and BigDecimal and Double
                        // use DecimalFormat. For example, BigDecimal 1234.5 with "#,##0.00" gives
                        // "1,234.50" under an English default locale.
                        if ((column.getFormatoCampo() != null)
                                && (!column.getFormatoCampo().equals(""))
                                && (!column.getFormatoCampo().equals("format_default"))) {
                            if (column.getType().equals("java.sql.Date")
                                    || column.getType().equals("java.sql.Timestamp")) {
                                SimpleDateFormat sdf = new SimpleDateFormat(column.getFormatoCampo());
                                val = sdf.format(val);
                            } else if (column.getType().equals("java.math.BigDecimal")) {
                                DecimalFormat fmt = new DecimalFormat(column.getFormatoCampo());
                                val = fmt.format(val);
                            } else if (column.getType().equals("java.lang.Double")) {
                                DecimalFormat fmt = new DecimalFormat(column.getFormatoCampo());
                                val = fmt.format(val);
                            } else if (column.getType().equals("java.lang.Boolean")) {
                                val = (val.equals(Boolean.TRUE) ? "SIM" : "NÃO");
                            }
                        }
                    }
                    // Boolean columns are always normalised afterwards: null becomes "",
                    // Boolean.TRUE or an already formatted "SIM" becomes "SIM", and anything else
                    // becomes "NÃO". Checking for "SIM" keeps a value converted above from turning
                    // into "NÃO".
                    if (column.getType().equals("java.lang.Boolean")) {
                        val = (val == null ? "" : (val.equals(Boolean.TRUE) || val.equals("SIM") ? "SIM" : "NÃO"));
                    }
                    row[counter++] = val;
                }
                result.add(row);
            }

        } catch (SQLException ex) {
            LOG.error(ex, ex);
            throw ex;
        } finally {
            fecharConexao();
        }

        return result;
    }

    /**
     * Recupera o resultado para construção do relatório
     *
     * @param reportBuilder
     * @return
     * @throws SQLException
     */
    protected Collection<ReportColumn[]> getReportResultGweb(final ReportBuilder reportBuilder) throws SQLException {
        // Works like getReportResult but wraps each value in a ReportColumn, keeping the raw value
        // in valor and the formatted text in valorFmt. Any non-empty pattern triggers formatting,
        // and Double columns are not passed through DecimalFormat here.
        List<ReportColumn[]> result = new ArrayList<ReportColumn[]>();
        PreparedStatement prepSt = null;
        try {
            prepSt = prepareStatement(reportBuilder.toString());
            rs = prepSt.executeQuery();

            ReportColumn[] row = null;
            while (rs.next()) {
                ResultSetMetaData metaData = rs.getMetaData();
                int columnCount = metaData.getColumnCount();
                row = new ReportColumn[columnCount];
                int counter = 0;
                for (Column column : reportBuilder.getColumns()) {
                    // Each value is read by the column's name, so the result set must expose
                    // columns under the same names the Column objects carry.
                    ReportColumn val = new ReportColumn(rs.getObject(column.getName()));
                    if ((val != null) && (val.getValor() != null)) {
                        if ((column.getFormatoCampo() != null)
                                && (!column.getFormatoCampo().equals(""))) {
                            LOG.debug(column.getFormatoCampo());
                            if (column.getType().equals("java.sql.Date")
                                    || column.getType().equals("java.sql.Timestamp")) {
                                if (val.getValor() != null) {
                                    SimpleDateFormat sdf = new SimpleDateFormat(column.getFormatoCampo());
                                    val.setValorFmt(sdf.format(val.getValor()));
                                }
                            } else {

                                if (column.getType().equals("java.math.BigDecimal")) {
                                    DecimalFormat fmt = new DecimalFormat(column
                                            .getFormatoCampo());
                                    val.setValorFmt(fmt.format(val.getValor()));
                                } else if (column.getType().equals("java.lang.Boolean")) {
                                    val.setValorFmt(val.getValor().equals(Boolean.TRUE) ? "SIM" : "NÃO");
                                }
                            }
                        }
                    }
                    // For Boolean columns, valorFmt is rewritten from the raw value: "" for null,
                    // "SIM" for TRUE and "NÃO" otherwise, while valor keeps the original Boolean.
                    if (column.getType().equals("java.lang.Boolean")) {
                        val.setValorFmt((val.getValor() == null ? "" : (val
                                .getValor().equals(Boolean.TRUE) ? "SIM"
                                        : "NÃO")));
                    }
                    row[counter++] = val;
                }
                result.add(row);
            }

        } catch (SQLException ex) {
            LOG.error(ex, ex);
            throw ex;
        } finally {
            fecharConexao();
        }

        return result;
    }

    /**
     * Recupera o resultado para construção do relatório
     *
     * @param reportBuilder
     * @return
     * @throws SQLException
     */
    protected Collection<ReportColumn[]> getReportColumnResult(final ReportBuilder reportBuilder) throws SQLException {
        // Produces the same ReportColumn rows as getReportResultGweb, with raw and formatted
        // values side by side and slots ordered by reportBuilder.getColumns().
        List<ReportColumn[]> result = new ArrayList<ReportColumn[]>();
        PreparedStatement prepSt = null;
        try {

            prepSt = prepareStatement(reportBuilder.toString());
            rs = prepSt.executeQuery();

            ReportColumn[] row = null;
            while (rs.next()) {
                ResultSetMetaData metaData = rs.getMetaData();
                int columnCount = metaData.getColumnCount();
                row = new ReportColumn[columnCount];
                int counter = 0;
                for (Column column : reportBuilder.getColumns()) {
                    ReportColumn val = new ReportColumn(rs.getObject(column.getName()));
                    if ((val != null) && (val.getValor() != null)) {
                        if ((column.getFormatoCampo() != null)
                                && (!column.getFormatoCampo().equals(""))) {
                            LOG.debug(column.getFormatoCampo());
                            if (column.getType().equals("java.sql.Date")
                                    || column.getType().equals("java.sql.Timestamp")) {

                                // The surrounding check already guarantees a non-null valor, so
                                // dates are formatted without a further null test.
                                SimpleDateFormat sdf = new SimpleDateFormat(column.getFormatoCampo());
                                val.setValorFmt(sdf.format(val.getValor()));

                            } else {

                                if (column.getType().equals("java.math.BigDecimal")) {
                                    DecimalFormat fmt = new DecimalFormat(column
                                            .getFormatoCampo());
                                    val.setValorFmt(fmt.format(val.getValor()));
                                } else if (column.getType().equals("java.lang.Boolean")) {
                                    val.setValorFmt(val.getValor().equals(Boolean.TRUE) ? "SIM" : "NÃO");
                                }
                            }
                        }
                    }
                    if (column.getType().equals("java.lang.Boolean")) {
                        val.setValorFmt((val.getValor() == null ? "" : (val
                                .getValor().equals(Boolean.TRUE) ? "SIM"
                                        : "NÃO")));
                    }
                    row[counter++] = val;
                }
                result.add(row);
            }

        } catch (SQLException ex) {
            LOG.error(ex, ex);
            throw ex;
        } finally {
            fecharConexao();
        }

        return result;
    }

    /**
     * Updates the header, then replaces every column row: all report_builder_coluna rows of the
     * report are deleted and the current columns and filters are reinserted, so their ids change
     * on each save. Sort entries are not deleted. Those with idOrdem 0 are inserted and the others
     * are updated by id; removerOrdem deletes a single entry by id. Tasks are saved last through
     * inserirTarefaReport.
     */
    protected void alterReport(ReportBuilder reportBuilder, int rotina, int idUsuario) throws SQLException {

        PreparedStatement prepSt = null;
        // updated_at takes the database's CURRENT_DATE; created_by and created_at keep the values
        // written on insert.
        String sql = "UPDATE report_builder_relatorio SET "
                + " nome_relatorio = ?,  updated_by = ?, "
                + " updated_at = CURRENT_DATE, rotina_relatorio = ?, "
                + " is_enviar_relatorio_automatico_email = ?,"
                + " mail_remetente_id = ? ,"
                + " mail_destinatario = ?,"
                + " mail_cc = ?,"
                + " mail_assunto = ?,"
                + " mail_mensagem = ? "
                + " WHERE id = ? ";
        String sqlDEL = "DELETE FROM report_builder_coluna WHERE relatorio_id = ?";
        try {
            prepSt = prepareStatement(sql);
            prepSt.setString(1, reportBuilder.getTitle());
            prepSt.setInt(2, idUsuario);
            prepSt.setInt(3, rotina);
            prepSt.setBoolean(4, reportBuilder.isEnivarRelatorioPorEmail());
            // Uses the same convention as insertReport: a sender id of 0 is stored as SQL NULL.
            if (reportBuilder.getIdRemetente() == 0) {
                prepSt.setNull(5, Types.INTEGER);
            } else {
                prepSt.setInt(5, reportBuilder.getIdRemetente());
            }
            prepSt.setString(6, reportBuilder.getDestinatarioEmail());
            prepSt.setString(7, reportBuilder.getEmCopiaEmail());
            prepSt.setString(8, reportBuilder.getAssuntoEmail());
            prepSt.setString(9, reportBuilder.getMensagemEmail());
            prepSt.setInt(10, reportBuilder.getId());

            prepSt.execute();
            // The update statement is closed before prepSt is reassigned to the delete.
            prepSt.close();

            // The delete must come before the insertColumn loops; otherwise columns already stored
            // would appear twice.
            prepSt = prepareStatement(sqlDEL);
            prepSt.setInt(1, reportBuilder.getId());
            prepSt.execute();
            LOG.info("aaaaaaaaaaaaaaaaaaaa sqlDEL delete ::: " + prepSt.toString());
            prepSt.close();

            for (Column column : reportBuilder.getColumns()) {
                insertColumn(column, reportBuilder.getId(), Boolean.FALSE);
            }

            for (Filter filter : reportBuilder.getFilters()) {
                insertColumn(filter.getColumn(), reportBuilder.getId(), Boolean.TRUE);
            }

            for (Order ordem : reportBuilder.getOrders()) {
                // idOrdem 0 marks an entry with no stored row. A nonzero id is the row id read by
                // buildOrders or getOrder, and alterOrder updates that row in place.
                if (ordem.getIdOrdem() == 0) {
                    LOG.debug("id == 0");
                    insertOrder(ordem, reportBuilder.getId());
                    continue;
                }
                LOG.debug("id != 0");
                alterOrder(ordem);
            }
            inserirTarefaReport(reportBuilder);
        } catch (SQLException ex) {
            throw ex;
        } finally {
            fecharConexao();
        }
    }

    /**
     * Rewrites the position, direction and description of one sort entry, found by its own id.
     * label_coluna and relatorio_id keep their stored values. The caller handles the connection.
     */
    protected void alterOrder(final Order ordem) throws SQLException {
        PreparedStatement prepSt = null;
        String sql = "update report_builder_ordenacao set ordenacao = ?, orientacao = ?, descricao_coluna = ?  where id = ?";
        try {
            prepSt = prepareStatement(sql);
            prepSt.setInt(1, ordem.getOrdem());
            prepSt.setString(2, ordem.getOrientacao());
            prepSt.setString(3, ordem.getColunaDescricao());
            prepSt.setInt(4, ordem.getIdOrdem());
            prepSt.execute();
        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        }
    }

    /**
     * Insere uma coluna, atrelada a um determinado relatório, que o usuário
     * deseja visualizar ou ao menos filtrar.
     *
     * @param column
     * @param reportId
     * @param filter
     * @throws SQLException
     */
    protected void alterColumn(final Column column, final int reportId, final boolean filter) throws SQLException {
        // Inserts a new report_builder_coluna row with only the six basic fields; the totalizer,
        // required-filter and padrao* columns are not written. It closes its statement but leaves
        // fecharConexao to the caller.
        PreparedStatement prepSt = null;
        String sqlIN = "INSERT INTO report_builder_coluna "
                + "(nome_coluna, descricao_coluna, tipo_coluna, is_filtro, relatorio_id, ordem_colunas) "
                + "VALUES "
                + "(?, ?, ?, ?, ?, ?)";

        try {
            prepSt = prepareStatement(sqlIN);
            prepSt.setString(1, column.getName());
            prepSt.setString(2, column.getLabel());
            prepSt.setString(3, column.getType());
            prepSt.setBoolean(4, filter);
            prepSt.setInt(5, reportId);
            prepSt.setInt(6, column.getOrdemColuna());
            prepSt.execute();
            LOG.info("aaaaaaaaaaaaaaaaaaaa sqlIN insert ::: " + prepSt.toString());
            prepSt.close();
        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        }

    }

    /**
     * Deletes one report_builder_coluna row by id, restricted to the given report, so an id from
     * another report matches nothing. The row is removed whatever its is_filtro value.
     */
    protected void removerFiltro(final int idRelatorio, final int idColuna) throws SQLException {
        PreparedStatement prepSt = null;
        String sql = "DELETE FROM report_builder_coluna WHERE relatorio_id = ? and id = ? ";
        try {

            prepSt = prepareStatement(sql);
            prepSt.setInt(1, idRelatorio);
            prepSt.setInt(2, idColuna);
            prepSt.execute();
        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        } finally {
            fecharConexao();
        }
    }

    /**
     * Deletes one sort entry by its own id, whichever report it belongs to, and then calls
     * fecharConexao.
     */
    protected void removerOrdem(final int idOrdem) throws SQLException {
        PreparedStatement prepSt = null;
        String sql = "DELETE FROM report_builder_ordenacao WHERE id = ? ";
        try {

            prepSt = prepareStatement(sql);
            prepSt.setInt(1, idOrdem);
            prepSt.execute();
        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        } finally {
            fecharConexao();
        }
    }

    /**
     * Loads a report's sort entries in ordenacao order. idReport is an int formatted into the SQL
     * text, so only digits and a minus sign can appear there. On SQLException it logs the error
     * and returns the entries read so far instead of throwing.
     */
    protected List<Order> getOrder(final int idReport) {
        List<Order> ordens = new ArrayList<Order>();
        Order ordem = null;
        PreparedStatement prepSt = null;
        String sql = String.format("SELECT id, relatorio_id, ordenacao,orientacao,label_coluna, "
                + "descricao_coluna "
                + "from report_builder_ordenacao where relatorio_id = %s "
                + "order by ordenacao", idReport);

        try {
            prepSt = prepareStatement(sql);
            LOG.debug("SQL CONSULTA ORDEM = " + prepSt.toString());
            rs = prepSt.executeQuery();
            while (rs.next()) {
                ordem = new Order();

                ordem.setIdOrdem(rs.getInt("id"));
                ordem.setColunaDescricao(rs.getString("descricao_coluna"));
                ordem.setColunaNome(rs.getString("label_coluna"));
                ordem.setIdRelatorio(rs.getInt("relatorio_id"));
                ordem.setOrdem(rs.getInt("ordenacao"));
                ordem.setOrientacao(rs.getString("orientacao"));
                ordens.add(ordem);
            }
        } catch (SQLException ex) {
            LOG.error(ex, ex);
            return ordens;
        } finally {
            fecharConexao();
        }
        return ordens;
    }
    
    /**
     * Saves the report's scheduled tasks one by one. A task flagged isDeletarCron has its link row
     * (getIdAgenda) and its tarefa_agendada row (getId) deleted, link first. Otherwise the task
     * row is inserted when its id is 0, with the generated id stored back on the task, or updated
     * by id. The link row is then inserted when idAgenda is 0, or updated.
     */
    protected void inserirTarefaReport(ReportBuilder report) throws SQLException {
        PreparedStatement prepSt2 = null;
        PreparedStatement prepSt = null;
        // This local rs shadows the inherited field, so reading generated keys here does not
        // replace the caller's result set.
        ResultSet rs = null;
        String sql = "";
        for (TarefaAgendadaReportBuilder tarefa : report.getAgenda()) {
            // index is the inherited running parameter position. It is reset to 0 before each
            // statement so the first ++index binds parameter 1.
            index = 0;
            try {
                if(tarefa.isDeletarCron()){
                    sql = "DELETE FROM tarefa_agendada_enviar_email_relatorio WHERE id = ? ; DELETE FROM tarefa_agendada WHERE id = ? ";
                    prepSt = getCon().prepareStatement(sql);
                    prepSt.setInt(1, tarefa.getIdAgenda());
                    prepSt.setInt(2, tarefa.getId());
                    prepSt.executeUpdate();
                }else{
                    // The task row must be saved before its link, because the link stores
                    // tarefa.getId(), which is only known after this insert returns its key.
                    if (tarefa.getId() == 0) {
                        sql = " INSERT INTO tarefa_agendada(nome,grupo,cron_expressao,caminho_job) VALUES (?,?,?,?)";
                        prepSt = getCon().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
                        prepSt.setString(++index, tarefa.getNome());
                        prepSt.setString(++index, tarefa.getGrupo());
                        prepSt.setString(++index, tarefa.getCronExpression());
                        prepSt.setString(++index, tarefa.getCaminhoClassJob());
                        prepSt.executeUpdate();
                        rs = prepSt.getGeneratedKeys();
                        if (rs.next()) {
                            tarefa.setId(rs.getInt(1));
                        }
                    } else {
                        sql = " UPDATE tarefa_agendada SET nome = ? , grupo = ?, cron_expressao = ? , caminho_job = ? WHERE id = ? ";
                        prepSt = getCon().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
                        prepSt.setString(++index, tarefa.getNome());
                        prepSt.setString(++index, tarefa.getGrupo());
                        prepSt.setString(++index, tarefa.getCronExpression());
                        prepSt.setString(++index, tarefa.getCaminhoClassJob());
                        prepSt.setInt(++index, tarefa.getId());
                        prepSt.executeUpdate();
                    }
                    // Reset again because the link statement's parameters also start at 1.
                    index = 0;
                    if (tarefa.getIdAgenda() == 0) {
                        // For example, a new task whose insert returns key 42 gets a link row with
                        // tarefa_agendada_id 42 and the report's id.
                        String sql2 = " INSERT INTO tarefa_agendada_enviar_email_relatorio(nome_arquivo_relatorio,report_builder_relatorio_id,tarefa_agendada_id) VALUES(?,?,?)";
                        prepSt2 = getCon().prepareStatement(sql2, Statement.RETURN_GENERATED_KEYS);
                        prepSt2.setString(++index, tarefa.getNomeArquivo());
                        prepSt2.setInt(++index, report.getId());
                        prepSt2.setInt(++index, tarefa.getId());
                        prepSt2.executeUpdate();
    
                    } else {
                        // Updating the link also rewrites its report id and task id from the
                        // current objects, not only the file name.
                        String sql2 = " UPDATE tarefa_agendada_enviar_email_relatorio SET nome_arquivo_relatorio = ? ,report_builder_relatorio_id = ? , tarefa_agendada_id = ?  WHERE id = ? ";
                        prepSt2 = getCon().prepareStatement(sql2, Statement.RETURN_GENERATED_KEYS);
                        prepSt2.setString(++index, tarefa.getNomeArquivo());
                        prepSt2.setInt(++index, report.getId());
                        prepSt2.setInt(++index, tarefa.getId());
                        prepSt2.setInt(++index, tarefa.getIdAgenda());
                        prepSt2.executeUpdate();
                    }
                }

            } catch (SQLException ex) {
                LOG.error(String.valueOf(prepSt));
                LOG.error(ex.getMessage());
                // A failure stops the loop and reaches the caller. insertReport's catch then calls
                // rollBack, while alterReport's only rethrows.
                throw ex;
            }
        }

    }

    /**
     * Reads each link row of the report joined to its task. Because of the LEFT JOIN, a link whose
     * task row is missing yields null name, group, cron and path. getInt then gives 0 for the null
     * tarefa_agendada_id, so saving that task again would insert a new tarefa_agendada row.
     */
    protected void buildTarefas(final int idRelatorio, ReportBuilder.Builder builder) throws SQLException {
        PreparedStatement prepSt = null;
        TarefaAgendadaReportBuilder tarefa = null;
        try {
            String sql = " SELECT tae.id as id_agenda, tae.nome_arquivo_relatorio, tae.tarefa_agendada_id, ta.nome, ta.grupo, ta.cron_expressao, ta.caminho_job "
                    + " FROM tarefa_agendada_enviar_email_relatorio tae "
                    + " LEFT JOIN tarefa_agendada ta ON (ta.id = tae.tarefa_agendada_id) "
                    + " WHERE tae.report_builder_relatorio_id = ? ";
            prepSt = prepareStatement(sql);
            prepSt.setInt(1, idRelatorio);
            // Uses a local result set, so the inherited rs assigned by the other build steps is
            // not replaced.
            ResultSet rs2 = prepSt.executeQuery();
            if (!rs2.wasNull()) {
                while (rs2.next()) {
                    tarefa = new TarefaAgendadaReportBuilder(rs2.getString("nome"), rs2.getString("grupo"));
                    tarefa.setIdAgenda(rs2.getInt("id_agenda"));
                    tarefa.setNomeArquivo(rs2.getString("nome_arquivo_relatorio"));
                    tarefa.setId(rs2.getInt("tarefa_agendada_id"));
                    tarefa.setCronExpression(rs2.getString("cron_expressao"));
                    tarefa.setCaminhoClassJob(rs2.getString("caminho_job"));
                    builder.addTarefa(tarefa);
                }
            }
        } catch (SQLException ex) {
            LOG.error(String.valueOf(prepSt));
            LOG.error(ex.getMessage());
            throw ex;
        }
    }

}
