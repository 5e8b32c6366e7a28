# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
pnKeys PanelWrapper pnHG 5%x 0 90%x 300
lblName LabelWrapper pnKeys 15 30 85%x 35
txtPreis EditTextWrapper pnKeys 15 100 150 45
lblInfo LabelWrapper pnHG 5%x 0 90%x 25
