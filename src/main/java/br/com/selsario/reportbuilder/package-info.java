/**
 * Gives this package's JAXB elements an empty namespace, with elements qualified.
 */
@XmlSchema(namespace = "", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.selsario.reportbuilder;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
