package sysano.gastrokasse.mobil;

public class konfigorderview {}
