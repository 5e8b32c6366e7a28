# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
pnZahlarten PanelWrapper pnHG 15 51 100%x 100%y
lblGesamtPreis LabelWrapper pnZahlarten 10 10 100%x 35
rbBar CompoundButtonWrapper$RadioButtonWrapper pnZahlarten 15 0 150 45
rbCard CompoundButtonWrapper$RadioButtonWrapper pnZahlarten 15 0 150 45
rbDeb CompoundButtonWrapper$RadioButtonWrapper pnZahlarten 15 0 150 45
pnKeys PanelWrapper pnHG 0 0 265 310 hidden
lblGuest LabelWrapper pnKeys 15 10 120 40
txtCountGuest EditTextWrapper pnKeys 135 10 115 40
pnPrinter PanelWrapper pnHG 10 0 100%x 60 hidden
