/*
 * Defines a fixed catalogue of report types, each pairing a user-facing Portuguese title with the
 * Sistema and Modulo it belongs to. Each constant is built once, when the enum class is
 * initialised, by passing its three constructor arguments. Callers read the title through
 * getDescricao() or toString(), and the grouping through getSistema() and getModulo(). Because the
 * fields are public and have setters, every reader shares whatever values the constant currently
 * holds.
 */
package br.com.selsario.sistematiporelatorio;

/**
 * Each constant is a JVM-wide singleton, so its descricao, sistema and modulo are shared by every
 * caller. values() and ordinal() follow declaration order, so inserting a constant in the middle
 * shifts the ordinal of every constant after it, while constants appended before the final
 * semicolon leave earlier ordinals unchanged.
 */
public enum SistemaTipoRelatorio {
	
	/**
	 * Constants whose names start with WEBTRANS carry Sistema.WEBTRANS with Modulo.GWTRANS. The
	 * GWLOGIS, GWFROTA and GWFINAN constants carry Sistema.GWEB with their own Modulo. Grouping
	 * code should filter on the sistema and modulo fields, because the prefix of name() is not
	 * consulted anywhere here.
	 */
	WEBTRANS_CTE_RELATIORIO 					("Relatório de CTRC/NotaServiço", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	/**
	 * This is a GWFROTA constant declared among the WEBTRANS ones. Filtering values() by modulo
	 * still groups it with the other GWFROTA reports, but any listing that keeps declaration order
	 * will show it early rather than with its module.
	 */
	GWFROTA_COMPRA_RELATORIO					("Relatório de compras", 						Sistema.GWEB, Modulo.GWFROTA),
	WEBTRANS_ROTA_RELATORIO						("Relatório de Rotas", 							Sistema.WEBTRANS, Modulo.GWTRANS),
	/**
	 * This title is textually identical to GWLOGIS_MOTORISTAS_RELATORIO's. toString() therefore
	 * cannot tell the two apart, and only name(), sistema or modulo distinguishes them.
	 */
	WEBTRANS_MOTORISTA_RELATORIO				("Relatório de Motoristas", 					Sistema.WEBTRANS, Modulo.GWTRANS),
	GWFROTA_VEICULO_RELATORIO					("Relatório de Veículos", 						Sistema.GWEB, Modulo.GWFROTA),
	/**
	 * Three constants carry the title "Relatório de Clientes": this one, GWLOGIS_CLIENTE_RELATORIO
	 * and GWFINAN_CLIENTE_RELATORIO. A reverse lookup by title would find three matches, so it
	 * must also compare sistema and modulo to choose one.
	 */
	WEBTRANS_CLIENTE_RELATORIO					("Relatório de Clientes", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	/**
	 * This title is also used by GWFROTA_PLANO_CUSTO_RELATORIO_RELATORIO. The two differ only in
	 * Sistema (WEBTRANS vs GWEB) and Modulo (GWTRANS vs GWFROTA).
	 */
	WEBTRANS_PLANO_CUSTO_RELATORIO				("Relatório de Plano de Custo", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_TABELA_PRECO_RELATORIO				("Relatório de Tabela de Preço", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_FORNECEDOR_RELATORIO				("Relatório de Fornecedor", 					Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_VEICULO_RELATORIO					("Relatório de Veículo", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_PRODUTO_RELATORIO					("Relatório de Produto", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_AREA_CIDADE_RELATORIO				("Relatório de Área/Cidade", 					Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_FILIAL_RELATORIO					("Relatório de filial", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_TIPO_PALLET_RELATORIO				("Relatório de tipo de pallet", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_GRUPO_USUARIO_RELATORIO			("Relatório de grupo de usuário", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_TIPO_CONTAINER_RELATORIO			("Relatório de tipo de container", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_CFOP_RELATORIO						("Relatório de CFOP", 							Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_AEROPORTO_RELATORIO				("Relatório de aeroporto", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_EMBALAGEM_RELATORIO				("Relatório de embalagem", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_NAVIO_RELATORIO					("Relatório de navio", 							Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_OBSERVACAO_RELATORIO				("Relatório de obervação", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_PORTO_RELATORIO					("Relatório de porto", 							Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_UNIDADE_MEDIDA_RELATORIO			("Relatório de unidade de medida", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_TERMINAL_RELATORIO					("Relatório de terminal", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_OCORRENCIA_RELATORIO				("Relatório de ocorrência", 					Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_USUARIO_RELATORIO					("Relatório de usuário", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_MARCA_RELATORIO					("Relatório de marca", 							Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_ORIGEM_CAPTACAO_RELATORIO			("Relatório de origem de captação", 			Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_TIPO_VEICULO_RELATORIO				("Relatório de tipo de veículo", 				Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_SERVICO_RELATORIO					("Relatório de serviço", 						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_TIPO_PRODUTO_RELATORIO				("Relatório de tipo de produto", 				Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_FAIXA_PESO_RELATORIO				("Relatório de faixa de peso", 					Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_FUNCOES_MARITIMO_RELATORIO			("Relatório de funções(marítimo)", 				Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_FORMA_PAGAMENTO_RELATORIO			("Relatório de forma de pagamento", 			Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_HISTORICO_RELATORIO				("Relatório de histórico", 						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_PLANO_CONTA_RELATORIO				("Relatório de plano de contas", 				Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_CONTA_BANCARIA_CAIXA_RELATORIO		("Relatório de conta bancária/caixa", 			Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_UNIDADE_CUSTO_RELATORIO			("Relatório de unidade de custo", 				Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_GRUPO_CLIENTE_FORNECEDOR_RELATORIO	("Relatório de grupo de cliente/fornecedor", 	Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_RATEIO_RELATORIO					("Relatório de rateio", 						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_ESPECIE_RELATORIO					("Relatório de especie", 						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_MOVIMENTACAO_PALLET_RELATORIO		("Relatório de movimentação de pallets", 		Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_ROMANEIO_RELATORIO					("Relatório de romaneio", 						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_CONTRATO_FRETE_RELATORIO			("Relatório de contrato de frete",				Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_VIAGEM_RELATORIO					("Relatório de viagem(ADV)",					Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_MANIFESTO_RELATORIO				("Relatório de manifesto",						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_COLETA_RELATORIO					("Relatório de coleta",							Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_NOTA_FISCAL_RELATORIO				("Relatório de notas fiscais",					Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_ORCAMENTO_RELATORIO				("Relatório de orçamento",						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_DESPESA_RELATORIO					("Relatório de despesa",						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_DESCONTAR_DUPLICATA_RELATORIO		("Relatório de descontar duplicata",			Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_FATURAR_BOLETO_RELATORIO			("Relatório de faturar boleto",					Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_COMISSAO_RELATORIO					("Relatório de comissão",						Sistema.WEBTRANS, Modulo.GWTRANS),	
	WEBTRANS_CONTAS_A_PAGAR_E_PAGAS_RELATORIO	("Relatório de contas pagar/pagas", 			Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_CONTAS_RECEBER_E_RECEBIDAS_RELATORIO	("Relatório de contas receber/recebidas",	Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_FECHAMENTO_AGREGADO_RELATORIO		("Relatório de Fechamento de Agregado",			Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_MOVIMENTACAO_BANCARIA_RELATORIO	("Relatório de movimentação bancária",			Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_CHEQUES_RELATORIO					("Relatório de cheques de clientes", 			Sistema.WEBTRANS, Modulo.GWTRANS),
	/**
	 * The identifier has no _RELATORIO suffix, unlike most constants. Code that derives or matches
	 * report types from name() cannot assume that suffix is present.
	 */
	WEBTRANS_APROPRIACAO_PLANO_DE_CUSTO			("Relatório de Apropriação por Plano de Custo",	Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_ORCAMENTACAO_RELATORIO				("Relatório de Orçamentação", 					Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_ANALISE_RECEITA_RELATORIO			("Relatório de Análise de Receita", 			Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_ANALISE_ENTREGA_RELATORIO			("Relatório de Análise de Entrega", 			Sistema.WEBTRANS, Modulo.GWTRANS),
	/**
	 * GWFINAN_FLUXO_CAIXA_RELATORIO has exactly the same title. Both appear identically wherever
	 * toString() is used for display.
	 */
	WEBTRANS_FLUXO_CAIXA_RELATORIO				("Relatório de Fluxo de Caixa", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_ANALISE_VENDAS_RELATORIO			("Relatório de Análise de Vendas", 				Sistema.WEBTRANS, Modulo.GWTRANS),
	WEBTRANS_INSS_IR_RELATORIO					("Relatório de INSS/IR", 						Sistema.WEBTRANS, Modulo.GWTRANS),
	/**
	 * This is the last WEBTRANS/GWTRANS constant. Any new WEBTRANS report added here keeps that
	 * block contiguous, but it shifts the ordinals of every GWLOGIS, GWFROTA and GWFINAN constant
	 * below.
	 */
	WEBTRANS_INVENTARIO_RELATORIO				("Relatório de Inventário", 					Sistema.WEBTRANS, Modulo.GWTRANS),
	
	/**
	 * This block runs from here to the blank line. Every constant in it uses Sistema.GWEB with
	 * Modulo.GWLOGIS, so it shares a Sistema with the GWFROTA and GWFINAN blocks and differs from
	 * them only in Modulo.
	 */
	GWLOGIS_TRANSPORTADORAS_RELATORIO			("Relatório de Transportadoras", 				Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_MOTORISTAS_RELATORIO				("Relatório de Motoristas", 					Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_CADASTRO_PRODUTOS_RELATORIO			("Relatório de Cadastro de Produtos", 			Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_GRUPO_PRODUTO_RELATORIO				("Relatório de Grupo de Produtos", 				Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_TIPO_PALLET_RELATORIO				("Relatório de Tipo de Pallet", 				Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_TIPO_TRIBUTACAO_RELATORIO			("Relatório de Tipo de Tributação", 			Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_UNIDADE_MEDIDA_RELATORIO			("Relatório de Unidades de Medida", 			Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_NCM_RELATORIO						("Relatório de NCM", 							Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_PRODUTO_BASE_RELATORIO				("Relatório de Produto Base", 					Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_SERVICOS_RELATORIO					("Relatório de Serviços", 						Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_GRUPO_SERVICOS_NFSE_RELATORIO		("Relatório de Grupo de Serviços (NFS-e)", 	Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_ENDERECAMENTO_RELATORIO				("Relatório de Endereçamento", 					Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_DESTINOS_LOTE_RELATORIO				("Relatório de Destinos de Lote", 				Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_TIPO_MERCADORIA_RELATORIO			("Relatório de Tipo de Mercadoria", 			Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_OBSERVACOES_RELATORIO				("Relatório de Observações", 					Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_CONFERENTE_INVENTARIO_RELATORIO		("Relatório de Conferente Inventário", 			Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_CLIENTE_RELATORIO					("Relatório de Clientes", 						Sistema.GWEB, Modulo.GWLOGIS),
	/**
	 * GWFROTA_ESTOQUE_RELATORIO has this same title. The two differ only in modulo.
	 */
	GWLOGIS_ESTOQUE_RELATORIO					("Relatório de Estoque", 						Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_MOVIMENTACAO_RELATORIO				("Relatório de Movimentação", 					Sistema.GWEB, Modulo.GWLOGIS),
	GWLOGIS_COBRANCA_GEM_RELATORIO				("Relatório de Cobrança GEM", 					Sistema.GWEB, Modulo.GWLOGIS),
	
	/**
	 * This block runs from here up to the next blank line. Every constant in it uses Sistema.GWEB
	 * with Modulo.GWFROTA, joining the two GWFROTA constants declared earlier in the WEBTRANS
	 * area.
	 */
	GWFROTA_MOTORISTA_RELATORIO					("Relatório de Motorista", 						Sistema.GWEB, Modulo.GWFROTA),
	/**
	 * The identifier repeats the _RELATORIO suffix as it stands. Lookups through valueOf must use
	 * this exact spelling, because valueOf matches the declared name character for character.
	 */
	GWFROTA_PLANO_CUSTO_RELATORIO_RELATORIO		("Relatório de Plano de Custo", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_APOLICE_SEGURO_RELATORIO			("Relatório de Apólice de Seguro", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_PROPRIETARIO_RELATORIO				("Relatório de Proprietário", 					Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_TIPO_VEICULO_RELATORIO				("Relatório de Tipos de Veículo", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_TIPO_COMBUSTIVEL_RELATORIO			("Relatório de Tipos de Combustíveis", 			Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_BOMBA_COMBUSTIVEL_RELATORIO			("Relatório de Bombas de Combustíveis", 		Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_TANQUE_COMBUSTIVEL_RELATORIO		("Relatório de Tanques de Combustíveis", 		Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_ITEM_VISTORIA_RELATORIO				("Relatório de Itens de Vistoria", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_TIPO_ITEM_VISTORIA_RELATORIO		("Relatório de Tipo de Itens de Vistoria", 		Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_GARAGEM_RELATORIO					("Relatório de Garagens", 						Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_OPCIONAL_RELATORIO					("Relatório de Opcional", 						Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_MODELO_VEICULO_RELATORIO			("Relatório de Modelo de Veículo", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_CERTIFICADO_RELATORIO				("Relatório de Certificados", 					Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_TIPO_INFRACAO_RELATORIO				("Relatório de Tipos de Infração", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_CATEGORIA_OS_RELATORIO				("Relatório de Categoria de OS", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_OCORRENCIA_OS_RELATORIO				("Relatório de Ocorrência de OS", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_CAUSA_OCORRENCIA_RELATORIO			("Relatório de Causa de Ocorrência", 			Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_DIAGNOSTICO_OCORRENCIA_RELATORIO	("Relatório de Diagnóstico da Ocorrência",		Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_PECA_RELATORIO						("Relatório de Peças", 							Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_GRUPO_PECA_RELATORIO				("Relatório de Grupo de Peças", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_UNIDADE_MEDIDA_RELATORIO			("Relatório de Unidades de Medida", 			Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_LOCAL_ESTOQUE_RELATORIO				("Relatório de Local de Estoque", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_NCM_RELATORIO						("Relatório de NCM", 							Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_CADASTRO_PNEU_RELATORIO				("Relatório de Cadastro de Pneus", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_POSICAO_PNEU_RELATORIO				("Relatório de Posições de Pneus", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_DESENHO_RELATORIO					("Relatório de Desenhos", 						Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_MEDIDA_RELATORIO					("Relatório de Medidas", 						Sistema.GWEB, Modulo.GWFROTA),
	/**
	 * This identifier also ends without _RELATORIO. Its title and grouping follow the same pattern
	 * as the rest of the GWFROTA block.
	 */
	GWFROTA_CADASTRO_SERVICO					("Relatório de Cadastro de Serviços", 			Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_MECANICO_RELATORIO					("Relatório de Mecânicos", 						Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_PROCEDIMENTO_RELATORIO				("Relatório de Procedimentos", 					Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_MARCA_RELATORIO						("Relatório de Marcas", 						Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_CATEGORIA_MOTORISTA_RELATORIO		("Relatório de Categoria do Motorista", 		Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_FORNECEDOR_RELATORIO				("Relatório de Fornecedores", 					Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_GRUPO_FORNECEDOR_RELATORIO			("Relatório de Grupos de Fornecedores", 		Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_CONTA_BANCARIA_CAIXA_RELATORIO		("Relatório de Contas Bancárias/Caixas", 		Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_ROTA_RELATORIO						("Relatório de Rotas", 							Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_TIPO_VIAGEM_RELATORIO				("Relatório de Tipo de Viagem", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_ABASTECIMENTO_RELATORIO				("Relatório de Abastecimento", 					Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_VIAGEM_RELATORIO					("Relatório de Viagens", 						Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_ANALISE_VEICULO_RELATORIO			("Relatório de Análise de Veículos", 			Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_ORDEM_SERVICO_RELATORIO				("Relatório de Ordens de Serviço", 				Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_SERVICO_PREVENTIVO_RELATORIO		("Relatório de Serviços Preventivos", 			Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_VISTORIA_RELATORIO					("Relatório de Vistorias", 						Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_ESTOQUE_RELATORIO					("Relatório de Estoque", 						Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_MULTA_RELATORIO						("Relatório de Multa", 							Sistema.GWEB, Modulo.GWFROTA),
	GWFROTA_PRODUCAO_EQUIPAMENTO_RELATORIO		("Relatório de Produção do Equipamento", 		Sistema.GWEB, Modulo.GWFROTA),
	
	/**
	 * This is the final block, in which every constant uses Sistema.GWEB with Modulo.GWFINAN.
	 * Several titles here repeat titles from the WEBTRANS block, for example "Relatório de Fluxo
	 * de Caixa".
	 */
	GWFINAN_FORNECEDOR_RELATORIO				("Relatório de Fornecedores", 					Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_CLIENTE_RELATORIO					("Relatório de Clientes", 						Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_GRUPO_CLIENTE_FORNECEDOR_RELATORIO	("Relatório de Grupo de Cliente/Fornecedores", 	Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_HISTORICO_RELATORIO					("Relatório de Históricos", 					Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_CONTA_BANCARIA_CAIXA_RELATORIO		("Relatório de Contas Bancárias/Caixa", 		Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_PLANO_CUSTO_RELATORIO				("Relatório de Plano de Custos", 				Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_RATEIO_RELATORIO					("Relatório de Rateios", 						Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_PLANO_CONTA_RELATORIO				("Relatório de Plano de Contas", 				Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_UNIDADE_CUSTO_RELATORIO				("Relatório de Unidade de Custo", 				Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_ESPECIE_DESPESA_RELATORIO			("Relatório de Espécies de Despesas", 			Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_CONTA_RECEBER_RELATORIO				("Relatório de Contas a Receber", 				Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_CONTA_RECEBIDA_RELATORIO			("Relatório de Contas Recebidas", 				Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_FATURA_CLIENTE_RELATORIO			("Relatório de Faturas de Clientes", 			Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_CONTRATO_RELATORIO					("Relatório de Contratos", 						Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_RECEITA_RELATORIO					("Relatório de Receitas", 						Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_CONTA_PAGAR_RELATORIO				("Relatório de Contas a Pagar", 				Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_CONTA_PAGA_RELATORIO				("Relatório de Contas Pagas", 					Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_DESPESA_RELATORIO					("Relatório de Despesas", 						Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_MOVIMENTACAO_BANCARIA_RELATORIO		("Relatório de Movimentação Bancária", 			Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_CHEQUE_CLIENTE_RELATORIO			("Relatório de Cheques de Clientes", 			Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_ANALISE_PLANO_CUSTO_RELATORIO		("Relatório de Análise de Plano de Custo", 		Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_ANALISE_ORCAMENTACAO_RELATORIO		("Relatório de Análise de Orçamentação", 		Sistema.GWEB, Modulo.GWFINAN),
	GWFINAN_FLUXO_CAIXA_RELATORIO				("Relatório de Fluxo de Caixa", 				Sistema.GWEB, Modulo.GWFINAN),
	/**
	 * The semicolon ends the constant list, and the fields and methods below apply to every
	 * constant. A new report type needs a comma after this entry and must supply all three
	 * constructor arguments.
	 */
	GWFINAN_COMISSAO_RELATORIO					("Relatório de Comissões", 						Sistema.GWEB, Modulo.GWFINAN);
	
	/**
	 * This holds the report title shown to users and returned by both getDescricao() and
	 * toString(). The "" initializer runs first but is always overwritten in the constructor, so
	 * the stored value is exactly what the constant passed. It is public and non-final, so
	 * assigning it changes the title for every user of that constant.
	 */
	public String descricao = "";
	/**
	 * This is the owning Sistema, set from the second constructor argument. It is public, and
	 * setSistema also reassigns it, so readers see the latest value rather than necessarily the
	 * declared one.
	 */
	public Sistema sistema;
	/**
	 * This is the owning Modulo, set from the third constructor argument. Like sistema, it is
	 * public and reassignable through setModulo, and the change applies to the single shared
	 * constant.
	 */
	public Modulo modulo;
	
	/**
	 * Enum constructors are implicitly private, so this runs once per constant, during class
	 * initialisation and in declaration order. It stores the three arguments unchanged without
	 * checking them.
	 */
	SistemaTipoRelatorio(String descricao, Sistema sistema, Modulo modulo) {
		this.descricao = descricao;
		this.sistema = sistema;
		this.modulo = modulo;
	}

	/**
	 * This returns the current sistema field, which is the declared value unless setSistema or a
	 * direct field write has replaced it.
	 */
	public Sistema getSistema() {
		return sistema;
	}

	/**
	 * This replaces the Sistema on the shared constant itself. After a call such as
	 * WEBTRANS_ROTA_RELATORIO.setSistema(Sistema.GWEB), every caller reading that constant, and
	 * any grouping by sistema, sees GWEB until it is set again.
	 */
	public void setSistema(Sistema sistema) {
		this.sistema = sistema;
	}
	
	/**
	 * This returns the same string as toString(). Prefer this method where the intent is to get
	 * the title explicitly, since toString() may also be invoked implicitly by string
	 * concatenation or UI components.
	 */
	public String getDescricao() {
		return descricao;
	}
	
	/**
	 * Overriding toString makes display and concatenation produce the title instead of the
	 * identifier. For example, "" + GWFINAN_RATEIO_RELATORIO yields "Relatório de Rateios".
	 * valueOf still expects the identifier, so valueOf(x.toString()) throws
	 * IllegalArgumentException for these constants; use name() for round trips.
	 */
	@Override
	public String toString() {
		return descricao;
	}

	/**
	 * This returns the current modulo field, which starts as the third constructor argument and
	 * can be replaced through setModulo.
	 */
	public Modulo getModulo() {
		return modulo;
	}
	
	/**
	 * This reassigns the Modulo of the shared constant for the whole application. It moves the
	 * constant into another group for any code that filters values() by modulo, while name() and
	 * ordinal() stay unchanged.
	 */
	public void setModulo(Modulo modulo) {
		this.modulo = modulo;
	}
}
