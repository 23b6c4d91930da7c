/*
 * Runs the report-building flow end to end from the host's side. It lists the views allowed by a
 * permission table, reads the first view's columns, and builds a report with a filter and a
 * descending order. It prints the report's rows, attaches an e-mail schedule, saves it, lists
 * saved reports and loads this one back by id. Each step feeds the next, so the calls must keep
 * this order.
 */
package exemplo;

import br.com.selsario.eutil.Consulta;
import br.com.selsario.reportbuilder.ReportBuilder;
import br.com.selsario.reportbuilder.ReportBuilderBO;
import br.com.selsario.reportbuilder.TarefaAgendadaReportBuilder;
import br.com.selsario.sistematiporelatorio.SistemaTipoRelatorio;
import br.com.selsario.util.Column;
import br.com.selsario.util.Filter;
import br.com.selsario.util.Operator;
import br.com.selsario.util.Order;
import br.com.selsario.util.Table;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * The host's part, and no more: picks a view, its columns and a filter, runs the report, saves it
 * with an e-mail schedule, lists it and loads it back.
 */
public class Exemplo {

    public static void main(String[] args) throws Exception {
        ReportBuilderBO bo = new ReportBuilderBO();
        Hashtable<String, String> permissoes = new Hashtable<>();
        permissoes.put("cadusuario", "4");

        // The permission table goes in with the system name, so its entries decide which views
        // come back.
        List<Table> views = bo.getViewList("webtrans", permissoes);
        // An empty view list makes get(0) throw, ending the run.
        Table view = views.get(0);
        System.out.println("Views: " + view.getName() + " (" + view.getLabel() + ")");

        List<Column> colunas = bo.getColumns(view.getName());
        for (Column c : colunas) {
            System.out.println("Column: " + c.getName() + " " + c.getType() + " " + c.getFormatoCampo());
        }
        // Needs at least two columns; the filter is built from this one.
        Column nome = colunas.get(1);
        System.out.println("Operators of nome: " + bo.getOperators(view.getName(), nome.getName(), nome.getType()));

        Filter filtro = new Filter(nome);
        filtro.setOperator(Operator.NOT_IN);
        filtro.setArguments("Bruno Dantas");
        Order ordem = new Order();
        ordem.setOrdem(1);
        ordem.setOrientacao("desc");
        // The order points to its column by the literal name, not through the Column object picked
        // above.
        ordem.setColunaNome("nome");
        // The fifth argument is passed as null, while the filter and order each go in as
        // one-element lists.
        ReportBuilder report = bo.getReport("Exemplo de usuarios", view, colunas, Arrays.asList(filtro), null, Arrays.asList(ordem));
        System.out.println("SQL: " + report);
        for (Object[] linha : bo.getReportResult(report)) {
            System.out.println("Row: " + Arrays.toString(linha));
        }

        report.setEnivarRelatorioPorEmail(true);
        report.setIdRemetente(1);
        report.setDestinatarioEmail("ana@example.com;bruno@example.com");
        // The task wraps the report and is then added to that same report's agenda, so the save
        // can carry it.
        TarefaAgendadaReportBuilder tarefa = new TarefaAgendadaReportBuilder(report);
        tarefa.setCronExpression("0 0 8 * * ?");
        tarefa.setNomeArquivo("usuarios.pdf");
        report.getAgenda().add(tarefa);
        bo.saveReport(report, SistemaTipoRelatorio.WEBTRANS_USUARIO_RELATORIO, "1", "webtrans");
        System.out.println("Saved report " + report.getId());

        System.out.println("Listed: " + bo.listReports(new Consulta()));
        ReportBuilder salvo = bo.getReport(report.getId());
        // iterator().next() throws if the loaded agenda is empty.
        System.out.println("Loaded: " + salvo.getTitle() + ", " + salvo.getSistemaTipoRelatorio() + ", by "
                + salvo.getNomeUsuarioCriador() + " on " + salvo.getCriadoEm() + ", columns " + salvo.getColumns().size()
                + ", filters " + salvo.getFilters().size() + ", orders " + salvo.getOrders().size()
                + ", schedule " + salvo.getAgenda().iterator().next().getCronExpression());
    }
}
