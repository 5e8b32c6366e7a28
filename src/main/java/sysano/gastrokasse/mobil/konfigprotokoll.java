package sysano.gastrokasse.mobil;

public class konfigprotokoll {}
