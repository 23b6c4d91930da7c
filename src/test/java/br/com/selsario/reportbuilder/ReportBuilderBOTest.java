/*
 * Integration tests of ReportBuilderBO against the database reached through Conexao. They list
 * views, columns, operators and values from the table metadata, compose and run reports, and save,
 * load, alter, list and delete saved reports together with their email schedule. Expected values
 * depend on the three seeded usuario rows and on the pt-BR default locale set before all tests.
 * Every saved report id goes into salvos, and after each test its scheduled tasks and then the
 * reports are deleted, so tests leave no rows behind.
 */
package br.com.selsario.reportbuilder;

import static org.junit.jupiter.api.Assertions.*;

import br.com.selsario.eutil.Conexao;
import br.com.selsario.eutil.Consulta;
import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;
import br.com.selsario.eutil.excessoes.ExcecaoPermissao;
import br.com.selsario.eutil.excessoes.ExcecaoViolacaoNegocio;
import br.com.selsario.sistematiporelatorio.SistemaTipoRelatorio;
import br.com.selsario.util.Column;
import br.com.selsario.util.Filter;
import br.com.selsario.util.Operator;
import br.com.selsario.util.Order;
import br.com.selsario.util.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ReportBuilderBOTest {

    /**
     * Type used for most saves; job08 expects its ordinal and its sistema's ordinal in the stored
     * report row, and job11 filters by its ordinal.
     */
    private static final SistemaTipoRelatorio TIPO = SistemaTipoRelatorio.GWFROTA_VEICULO_RELATORIO;
    /**
     * JUnit creates a new instance for each test by default, so salvos starts empty in every test.
     */
    private final ReportBuilderBO bo = new ReportBuilderBO();
    private final List<Integer> salvos = new ArrayList<>();

    @BeforeAll
    static void brasil() {
        // pt-BR makes the #,##0.00 pattern produce comma decimals, for example 1234.50 becomes
        // 1.234,50 in job06 and job07.
        Locale.setDefault(Locale.forLanguageTag("pt-BR"));
    }

    @AfterEach
    void apagaSalvos() throws Exception {
        // The tasks are found through the link table, so they must be deleted while the report's
        // link rows still exist, that is, before deleteReport removes them (job13 checks that
        // removal).
        for (int id : salvos) {
            sql("DELETE FROM tarefa_agendada WHERE id IN (SELECT tarefa_agendada_id FROM tarefa_agendada_enviar_email_relatorio"
                    + " WHERE report_builder_relatorio_id = ?)", id);
        }
        // Level 4 is the level deleteReport accepts (job13 shows 3 is refused). When the test
        // saved nothing, an empty id array is passed.
        bo.deleteReport(4, salvos.stream().mapToInt(i -> i).toArray());
    }

    /** Column 1 of each row, as text. */
    static List<String> sql(String sql, Object... args) throws Exception {
        List<String> linhas = new ArrayList<>();
        // Each call opens and closes its own connection and statement, and the ResultSet is closed
        // along with the statement.
        try (Connection con = Conexao.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            // execute returns false for DELETE and other updates, so those calls return an empty
            // list.
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                while (rs.next()) {
                    linhas.add(rs.getString(1));
                }
            }
        }
        return linhas;
    }

    /**
     * Builds an unsaved report on usuario with every metadata column, sorted by nome descending.
     * When names are given, it also adds a NOT IN filter on nome that excludes them.
     */
    private ReportBuilder relatorio(String titulo, String... filtroNome) throws Exception {
        List<Column> colunas = bo.getColumns("usuario");
        // ordemColuna follows list position because the SQL emits columns in ordemColuna order
        // (see OperatorTest), which keeps the metadata order.
        for (int i = 0; i < colunas.size(); i++) {
            colunas.get(i).setOrdemColuna(i);
        }
        List<Filter> filtros = new ArrayList<>();
        if (filtroNome.length > 0) {
            // Index 1 is nome in the metadata column order that job02 asserts.
            Filter filtro = new Filter(colunas.get(1));
            filtro.setOperator(Operator.NOT_IN);
            filtro.setArguments(filtroNome);
            filtros.add(filtro);
        }
        Order ordem = new Order();
        ordem.setOrdem(1);
        ordem.setOrientacao("desc");
        ordem.setColunaNome("nome");
        ordem.setColunaDescricao("Nome");
        // The nanoTime suffix keeps titles distinct across tests and runs, so job12's title lookup
        // matches only this report.
        return bo.getReport(titulo + System.nanoTime(), new Table("usuario", "Usuarios", "cadusuario"), colunas, filtros, null,
                new ArrayList<>(Arrays.asList(ordem)));
    }

    /**
     * Saves a report that excludes one name and is mailed by sender 1 to two recipients with one
     * copy. It carries one cron task, set for 08:00 daily in seconds-first form, that writes
     * usuarios.pdf; the report is created by user "1" for the module passed to saveReport.
     */
    private ReportBuilder salvo(String titulo, SistemaTipoRelatorio tipo) throws Exception {
        ReportBuilder report = relatorio(titulo, "Bruno Dantas");
        report.setEnivarRelatorioPorEmail(true);
        report.setIdRemetente(1);
        report.setDestinatarioEmail("ana@example.com,bruno@example.com");
        report.setEmCopiaEmail("carla@example.com");
        report.setAssuntoEmail("Usuarios");
        TarefaAgendadaReportBuilder tarefa = new TarefaAgendadaReportBuilder(report);
        tarefa.setCronExpression("0 0 8 * * ?");
        tarefa.setNomeArquivo("usuarios.pdf");
        report.getAgenda().add(tarefa);
        bo.saveReport(report, tipo, "1", "gwFrota");
        // saveReport is expected to set the generated id on the report object; that id is
        // registered for cleanup.
        salvos.add(report.getId());
        return report;
    }

    private static List<String> nomes(Collection<Table> tabelas) {
        return tabelas.stream().map(Table::getName).collect(Collectors.toList());
    }

    @Test
    void job01ListaAsViewsDoModuloComPermissao() throws Exception {
        // A view is listed only for the module asked for and only when its permission key has a
        // level other than "0". Setting "0" or removing the key hides it.
        Hashtable<String, String> permissoes = new Hashtable<>();
        permissoes.put("cadusuario", "1");
        permissoes.put("cadveiculo", "4");
        assertEquals(List.of("usuario"), nomes(bo.getViewList("webtrans", permissoes)));
        assertEquals(List.of("veiculo"), nomes(bo.getViewList("gwFrota", permissoes)));

        permissoes.put("cadusuario", "0");
        permissoes.remove("cadveiculo");
        assertEquals(List.of(), nomes(bo.getViewList("webtrans", permissoes)));
        assertEquals(List.of(), nomes(bo.getViewList("gwFrota", permissoes)));
    }

    @Test
    void job02ListaAsColunasComTipoFormatoEFiltroObrigatorio() throws Exception {
        List<String> colunas = new ArrayList<>();
        for (Column c : bo.getColumns("usuario")) {
            colunas.add(c.getName() + " " + c.getLabel() + " " + c.getType() + " " + c.getFormatoCampo() + " " + c.isIsFiltroObrigatorio());
        }
        // The format is null for types without a default pattern, and the last field is the
        // required-filter flag.
        assertEquals(List.of("idusuario Codigo java.lang.Integer null false", "nome Nome java.lang.String null false",
                "admissao Admissao java.sql.Date yyyy-MM-dd false", "salario Salario java.math.BigDecimal #,##0.00 false",
                "ativo Ativo java.lang.Boolean null false"), colunas);
        List<Column> veiculo = bo.getColumns("veiculo");
        // Only veiculo's first column is configured with a required filter (MetadataTest reads IN
        // for it).
        assertTrue(veiculo.get(0).isIsFiltroObrigatorio());
        assertFalse(veiculo.get(1).isIsFiltroObrigatorio());
    }

    @Test
    void job03ListaOsOperadoresDaColunaDoTipoOuInENotIn() throws Exception {
        assertEquals(List.of(Operator.ALL_PARTS, Operator.IN), bo.getOperators("usuario", "nome", "java.lang.String"));
        // The Date column yields its type's defaults, BETWEEN and IN, as MetadataTest shows. The
        // Integer type has no defaults, and for that column getOperators returns IN and NOT_IN.
        assertEquals(List.of(Operator.BETWEEN, Operator.IN), bo.getOperators("usuario", "admissao", "java.sql.Date"));
        assertEquals(List.of(Operator.IN, Operator.NOT_IN), bo.getOperators("usuario", "idusuario", "java.lang.Integer"));
    }

    @Test
    void job04ListaOsValoresDistintosDaColuna() throws Exception {
        // Distinct salaries come back as text in ascending order, and the row with a null salary
        // adds no entry.
        assertEquals(List.of("980.00", "1234.50"), bo.getColumnValues("usuario", "salario"));
    }

    @Test
    void job05ComponhaORelatorioESeuSql() throws Exception {
        ReportBuilder report = relatorio("r", "Bruno Dantas", "Ana Lima");
        // Each column is aliased with its quoted name. The NOT IN filter follows WHERE 1=1 with
        // its names in single quotes, and the order clause comes from the Order set in relatorio.
        // The double and trailing spaces are part of the expected text.
        assertEquals("SELECT idusuario as \"idusuario\", nome as \"nome\", admissao as \"admissao\", salario as \"salario\", "
                + "ativo as \"ativo\" FROM usuario WHERE 1=1  AND nome NOT IN ('Bruno Dantas', 'Ana Lima')  order by nome desc  ",
                report.toString());
    }

    @Test
    void job06ExecutaORelatorioComValoresFormatados() throws Exception {
        List<String> linhas = new ArrayList<>();
        for (Object[] linha : bo.getReportResult(relatorio("r"))) {
            linhas.add(Arrays.toString(linha));
        }
        // Rows come in nome-descending order. BigDecimal uses #,##0.00 in pt-BR (1234.50 becomes
        // 1.234,50), and booleans become SIM or NÃO. A null boolean becomes an empty string, while
        // a null date or salary stays null.
        assertEquals(List.of("[3, Carla Souza, null, 980,00, ]", "[2, Bruno Dantas, 2021-07-15, null, NÃO]",
                "[1, Ana Lima, 2020-03-01, 1.234,50, SIM]"), linhas);

        ReportBuilder comFormato = relatorio("r");
        // Index 4 is ativo; setting its format to S/N gives the same SIM, NÃO and empty output as
        // leaving it unset.
        comFormato.getColumns().get(4).setFormatoCampo("S/N");
        List<Object> ativos = new ArrayList<>();
        for (Object[] linha : bo.getReportResult(comFormato)) {
            ativos.add(linha[4]);
        }
        assertEquals(List.of("", "NÃO", "SIM"), ativos);
    }

    @Test
    void job07ExecutaORelatorioEmReportColumn() throws Exception {
        ReportBuilder report = relatorio("r");
        // Both ReportColumn-based results must match the same expectation. Each cell holds the raw
        // value and its formatted text, and a null boolean formats as empty while other nulls stay
        // null.
        for (Collection<ReportColumn[]> linhas : List.of(bo.getReportResultGweb(report), bo.getReportReportColumnResult(report))) {
            List<String> texto = new ArrayList<>();
            for (ReportColumn[] linha : linhas) {
                texto.add(Arrays.stream(linha).map(c -> c.getValor() + "=" + c.getValorFmt()).collect(Collectors.joining(" ")));
            }
            assertEquals(List.of("3=3 Carla Souza=Carla Souza null=null 980.00=980,00 null=",
                    "2=2 Bruno Dantas=Bruno Dantas 2021-07-15=2021-07-15 null=null false=NÃO",
                    "1=1 Ana Lima=Ana Lima 2020-03-01=2020-03-01 1234.50=1.234,50 true=SIM"), texto);
        }
    }

    @Test
    void job08SalvaORelatorioNaPosicaoDoTipo() throws Exception {
        ReportBuilder report = salvo("salvar", TIPO);
        int id = report.getId();
        // concat_ws joins all the fields into one string so a single assert compares them. The
        // boolean email flag reads back as t.
        assertEquals(List.of("usuario|Usuarios|" + TIPO.ordinal() + "|" + TIPO.sistema.ordinal() + "|1|gwFrota|t|1|ana@example.com,bruno@example.com|carla@example.com|Usuarios"),
                sql("SELECT concat_ws('|', nome_visao, descricao_visao, rotina_relatorio, sistema_tipo_relatorio, created_by, modulo_relatorio,"
                        + " is_enviar_relatorio_automatico_email, mail_remetente_id, mail_destinatario, mail_cc, mail_assunto)"
                        + " FROM report_builder_relatorio WHERE id = ?", id));
        // The five report columns are stored with is_filtro false, and the nome filter is stored
        // as an extra row with is_filtro true. Ordering by is_filtro places the filter last.
        assertEquals(List.of("false|idusuario", "false|nome", "false|admissao", "false|salario", "false|ativo", "true|nome"),
                sql("SELECT is_filtro || '|' || nome_coluna FROM report_builder_coluna WHERE relatorio_id = ? ORDER BY is_filtro, ordem_colunas", id));
        // label_coluna holds the column name nome, not its description.
        assertEquals(List.of("nome desc"), sql("SELECT label_coluna || ' ' || orientacao FROM report_builder_ordenacao WHERE relatorio_id = ?", id));
        assertEquals(List.of("usuarios.pdf 0 0 8 * * ?"), sql("SELECT nome_arquivo_relatorio || ' ' || cron_expressao FROM tarefa_agendada_enviar_email_relatorio e"
                + " JOIN tarefa_agendada t ON t.id = e.tarefa_agendada_id WHERE report_builder_relatorio_id = ?", id));
    }

    @Test
    void job09CarregaORelatorioSalvo() throws Exception {
        // The reloaded report shows creator user 1's name and today's date in dd/MM/yyyy. While
        // unmodified, its modification date is empty and its modifier name is null.
        ReportBuilder salvo = bo.getReport(salvo("carregar", TIPO).getId());
        String hoje = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals(5, salvo.getColumns().size());
        assertEquals("nome", salvo.getFilters().get(0).getColumn().getName());
        assertEquals("nome", salvo.getOrders().get(0).getColunaNome());
        assertEquals("0 0 8 * * ?", salvo.getAgenda().iterator().next().getCronExpression());
        assertEquals(List.of("Ana Lima", hoje, "", "cadusuario"),
                List.of(salvo.getNomeUsuarioCriador(), salvo.getCriadoEm(), salvo.getModificadoEm(), salvo.getPermissao()));
        assertNull(salvo.getNomeUsuarioModificador());
        assertSame(TIPO, salvo.getSistemaTipoRelatorio());
        assertTrue(salvo.isEnivarRelatorioPorEmail());
        assertEquals("1 ana@example.com,bruno@example.com carla@example.com Usuarios", salvo.getIdRemetente() + " "
                + salvo.getDestinatarioEmail() + " " + salvo.getEmCopiaEmail() + " " + salvo.getAssuntoEmail());
        // An id with no stored report gives null rather than an exception.
        assertNull(bo.getReport(-1));
    }

    @Test
    void job10AlteraORelatorioSalvoMantendoAAgenda() throws Exception {
        int id = salvo("alterar", TIPO).getId();
        ReportBuilder report = bo.getReport(id);
        Order nova = new Order();
        nova.setOrdem(2);
        nova.setOrientacao("asc");
        nova.setColunaNome("idusuario");
        report.getOrders().add(nova);
        report.setAssuntoEmail("Novo assunto");
        // The second argument is the new report type and the third is the modifying user id. The
        // schedule and its single link row are expected to survive the change.
        bo.alterReport(report, SistemaTipoRelatorio.WEBTRANS_USUARIO_RELATORIO, 2);

        ReportBuilder alterado = bo.getReport(id);
        assertEquals(1, alterado.getAgenda().size());
        assertEquals(List.of(String.valueOf(id)), sql("SELECT report_builder_relatorio_id FROM tarefa_agendada_enviar_email_relatorio"
                + " WHERE report_builder_relatorio_id = ?", id));
        assertEquals("Novo assunto", alterado.getAssuntoEmail());
        assertEquals("Bruno Dantas", alterado.getNomeUsuarioModificador());
        assertSame(SistemaTipoRelatorio.WEBTRANS_USUARIO_RELATORIO, alterado.getSistemaTipoRelatorio());
        assertEquals(5, alterado.getColumns().size());
        assertEquals(1, alterado.getFilters().size());
        // Orders come back by their ordem value: the saved nome order (1), then the added
        // idusuario order (2).
        assertEquals(List.of("nome", "idusuario"), alterado.getOrders().stream().map(Order::getColunaNome).collect(Collectors.toList()));

        TarefaAgendadaReportBuilder tarefa = alterado.getAgenda().iterator().next();
        // With deletarCron set, the next alterReport removes the task from the report and deletes
        // its tarefa_agendada row.
        tarefa.setDeletarCron(true);
        bo.alterReport(alterado, SistemaTipoRelatorio.WEBTRANS_USUARIO_RELATORIO, 2);
        assertTrue(bo.getReport(id).getAgenda().isEmpty());
        assertEquals(List.of(), sql("SELECT id FROM tarefa_agendada WHERE id = ?", tarefa.getId()));
    }

    @Test
    void job11ListaOsRelatoriosSalvos() throws Exception {
        ReportBuilder veiculo = salvo("listar", TIPO);
        ReportBuilder usuario = salvo("listar", SistemaTipoRelatorio.WEBTRANS_USUARIO_RELATORIO);
        // listReports maps each saved id to its title, and listarRelatorios returns full
        // ReportBuilder objects. carregarReportDinamico filters by type ordinal, so the report
        // saved under the other type is absent.
        Map<Integer, String> lista = bo.listReports(new Consulta());
        assertEquals(veiculo.getTitle(), lista.get(veiculo.getId()));
        assertEquals(usuario.getTitle(), lista.get(usuario.getId()));

        List<Integer> ids = new ArrayList<>();
        for (ReportBuilder r : bo.listarRelatorios(new Consulta())) {
            ids.add(r.getId());
        }
        assertTrue(ids.containsAll(List.of(veiculo.getId(), usuario.getId())));

        ids.clear();
        for (Object r : bo.carregarReportDinamico(TIPO.ordinal())) {
            ids.add(((ReportBuilder) r).getId());
        }
        assertTrue(ids.contains(veiculo.getId()));
        assertFalse(ids.contains(usuario.getId()));

        Consulta semCampo = new Consulta();
        semCampo.setCampoConsulta("sem_campo");
        // An ordering field that is not a column makes listReports fail with SQLException rather
        // than being ignored.
        assertThrows(SQLException.class, () -> bo.listReports(semCampo));
    }

    @Test
    void job12DizSeOTituloJaEUsadoPorOutroRelatorio() throws Exception {
        ReportBuilder report = salvo("titulo", TIPO);
        // The second argument is an id to exclude. With 0 nothing is excluded and the title is
        // found; with the report's own id it is excluded and the title is not found.
        assertTrue(bo.checkReportExists(report.getTitle(), 0));
        assertFalse(bo.checkReportExists(report.getTitle(), report.getId()));
        assertFalse(bo.checkReportExists("sem relatorio " + System.nanoTime(), 0));
    }

    @Test
    void job13ApagaRelatoriosSoNoNivel4() throws Exception {
        int um = salvo("apagar", TIPO).getId();
        int dois = salvo("apagar", TIPO).getId();
        // A level-3 call is refused before any deletion, since the report still loads afterwards.
        assertThrows(ExcecaoPermissao.class, () -> bo.deleteReport(3, um));
        assertNotNull(bo.getReport(um));

        bo.deleteReport(4, um, dois);
        assertNull(bo.getReport(um));
        assertNull(bo.getReport(dois));
        // Deleting a report also removes its column rows and its task link rows.
        assertEquals(List.of(), sql("SELECT id FROM report_builder_coluna WHERE relatorio_id IN (?, ?)"
                + " UNION ALL SELECT id FROM tarefa_agendada_enviar_email_relatorio WHERE report_builder_relatorio_id IN (?, ?)", um, dois, um, dois));
    }

    @Test
    void job14CarregaColunasFiltrosEOrdens() throws Exception {
        int id = salvo("filtros", TIPO).getId();
        // The loaded builder restores each filter column's type, here java.lang.String for nome.
        ReportBuilder.Builder carregado = bo.CarregarFiltrosRelatorio(id);
        assertEquals(5, carregado.getColumns().size());
        assertEquals("nome java.lang.String", carregado.getFilters().get(0).getColumn().getName() + " " + carregado.getFilters().get(0).getColumn().getType());
        List<Order> ordens = bo.getOrder(id);
        // getOrder restores the column name, direction and description of each saved order.
        assertEquals("nome desc Nome", ordens.get(0).getColunaNome() + " " + ordens.get(0).getOrientacao() + " " + ordens.get(0).getColunaDescricao());
    }

    @Test
    void job15RemoveUmFiltroEUmaOrdem() throws Exception {
        int id = salvo("remover", TIPO).getId();
        ReportBuilder report = bo.getReport(id);
        // removerFiltro takes the report id and the filter column's id, while removerOrdem needs
        // only the order's own id. Neither touches the five displayed columns.
        bo.removerFiltro(id, report.getFilters().get(0).getColumn().getId());
        bo.removerOrdem(report.getOrders().get(0).getIdOrdem());
        ReportBuilder removido = bo.getReport(id);
        assertTrue(removido.getFilters().isEmpty());
        assertTrue(removido.getOrders().isEmpty());
        assertEquals(5, removido.getColumns().size());
    }

    @Test
    void job16ValidaEmailsEFiltrosDeData() throws Exception {
        // Addresses may be separated by commas or semicolons, and an empty string passes. Each
        // address needs one @ and a dotted domain, with no leading, trailing or doubled dot in
        // either part; a single bad entry rejects the whole list.
        ReportBuilderBO.validarEmail("a.b@example.com.br,c-d@example.com;e_f@x.org");
        ReportBuilderBO.validarEmail("");
        for (String invalido : List.of("a@example.com,sem-arroba", "a@.example.com", "a.@example.com", ".a@example.com",
                "a@example.com.", "a..b@example.com", "a@example")) {
            assertThrows(ExcecaoViolacaoNegocio.class, () -> ReportBuilderBO.validarEmail(invalido), invalido);
        }

        Filter data = new Filter(new Column("admissao", "Admissao", "java.sql.Date"));
        ReportBuilderBO.validarFiltros(List.of(data));
        // A Date filter whose default filter type is still the placeholder is rejected. The
        // comparison ignores case, since SELECIONE is rejected as well in the test below.
        data.getColumn().setPadraoTipoConsultaFiltro("Selecione");
        assertThrows(ExcecaoViolacaoNegocio.class, () -> ReportBuilderBO.validarFiltros(List.of(data)));
        Filter texto = new Filter(new Column("nome", "Nome", "java.lang.String"));
        texto.getColumn().setPadraoTipoConsultaFiltro("SELECIONE");
        // The same placeholder on a String filter passes.
        ReportBuilderBO.validarFiltros(List.of(texto));
    }

    @Test
    void saveEAlterVerificamModuloEEmail() throws Exception {
        ReportBuilder report = relatorio("checagens");
        // saveReport requires a module; null and empty both raise ExcecaoCampoObrigatorio.
        assertThrows(ExcecaoCampoObrigatorio.class, () -> bo.saveReport(report, TIPO, "1", null));
        assertThrows(ExcecaoCampoObrigatorio.class, () -> bo.saveReport(report, TIPO, "1", ""));

        report.setEnivarRelatorioPorEmail(true);
        Executable salvar = () -> bo.saveReport(report, TIPO, "1", "webtrans");
        Executable alterar = () -> bo.alterReport(report, TIPO, 1);
        // Save and alter both run through every email rule: sender 0, empty recipient, malformed
        // recipient, malformed copy and a placeholder date filter. Each bad value is reset before
        // the next case, so exactly one rule fails each time.
        for (Executable operacao : List.of(salvar, alterar)) {
            report.setIdRemetente(0);
            report.setDestinatarioEmail("a@example.com");
            assertThrows(ExcecaoViolacaoNegocio.class, operacao);
            report.setIdRemetente(1);
            report.setDestinatarioEmail("");
            assertThrows(ExcecaoViolacaoNegocio.class, operacao);
            report.setDestinatarioEmail("a@@example.com");
            assertThrows(ExcecaoViolacaoNegocio.class, operacao);
            report.setDestinatarioEmail("a@example.com");
            report.setEmCopiaEmail("b..c@example.com");
            assertThrows(ExcecaoViolacaoNegocio.class, operacao);
            report.setEmCopiaEmail("");
            Filter data = new Filter(new Column("admissao", "Admissao", "java.sql.Date"));
            data.getColumn().setPadraoTipoConsultaFiltro("SELECIONE");
            report.getFilters().add(data);
            assertThrows(ExcecaoViolacaoNegocio.class, operacao);
            report.getFilters().clear();
        }
        // The id is still 0, so none of the refused saves stored the report.
        assertEquals(0, report.getId());
    }

    @Test
    void job18ParametrosDaTarefaDeEmail() {
        ReportBuilder report = new ReportBuilder();
        report.setId(42);
        TarefaAgendadaReportBuilder tarefa = new TarefaAgendadaReportBuilder(report);
        tarefa.setNomeArquivo("relatorio.xls");
        tarefa.setCaminho("/tmp/relatorios");
        Map<String, Object> params = new HashMap<>();
        // montarParams puts the file name, path and report id under fixed keys and needs no
        // database.
        tarefa.montarParams(params);
        assertEquals(Map.of("NOME_ARQUIVO", "relatorio.xls", "CAMINHO", "/tmp/relatorios", "ID_RELATORIO", 42), params);
    }
}
