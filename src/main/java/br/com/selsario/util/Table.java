package br.com.selsario.util;

/**
 * Representa os metadados de uma tabela.
 * <p>
 * Subentende-se que os metadados de uma tabela incluem seu nome, nome de exibição e permissão.
 * 
 */
public class Table {
    private String name;
    private String label;
    private String permissao;

	public Table(String name) {
        this.name = name;
        validate();
    }

    public Table(String name, String label, String permissao) {
        this.name = name;
        this.label = label;
        this.permissao = permissao;
        
        validate();
    }

    private void validate() {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("name cannot be null or empty string");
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

	public String getPermissao() {
		return permissao;
	}

	public void setPermissao(String permissao) {
		this.permissao = permissao;
	}
    
}
