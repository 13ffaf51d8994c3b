/*
 * The SAX parser calls startElement and endElement in document order. provinceModel and cityModel
 * hold the province and city that are currently open, so each new child joins its nearest open
 * parent. For example, province A holding city B holding district C yields one province A whose
 * city B lists district C. Read getDataList after parsing; the list is never cleared, so a reused
 * handler appends to it.
 */
package com.cmcc.valrerex.mgpersonalcenter.utils;

import com.cmcc.valrerex.mgpersonalcenter.domain.model.CityModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.DistrictModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of the asset province_data.xml: nested province, city and district elements,
 * each with a "name" attribute; a district also has a "zipcode" attribute.
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel provinceModel;
    private CityModel cityModel;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Names are matched on qName, so elements with a namespace prefix are not recognised, and
        // a city or district with no open parent is skipped.
        if ("province".equals(qName)) {
            provinceModel = new ProvinceModel(attributes.getValue("name"));
            provinceList.add(provinceModel);
        } else if ("city".equals(qName) && provinceModel != null) {
            cityModel = new CityModel(attributes.getValue("name"));
            provinceModel.getCityList().add(cityModel);
        } else if ("district".equals(qName) && cityModel != null) {
            cityModel.getDistrictList().add(
                    new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Resetting on close keeps a stray child after the closing tag from joining the element
        // just closed.
        if ("city".equals(qName)) {
            cityModel = null;
        } else if ("province".equals(qName)) {
            provinceModel = null;
        }
    }
}
